/*
 * Publishes string messages to Kafka through the injected KafkaTemplate and waits for each send to
 * finish before returning. Both send overloads call the template, block on the returned future,
 * and then register a callback on it. One overload lets the template choose the partition; the
 * other takes the partition from the caller.
 */
package com.branotia.common.kafka;

import com.branotia.common.ResultCode;
import com.branotia.common.ServiceException;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.support.SendResult;
import org.springframework.stereotype.Component;
import org.springframework.util.concurrent.ListenableFuture;

@Component
public class KafkaUtil {
    private static final Logger log = LoggerFactory.getLogger(KafkaUtil.class);

    /**
     * The template is raw-typed and is only cast through the ListenableFuture<SendResult<String,
     * String>> declarations, so the compiler never checks the String key and value types.
     */
    private KafkaTemplate kafkaTemplate;

    @Autowired
    KafkaUtil(KafkaTemplate kafkaTemplate) {
        this.kafkaTemplate = kafkaTemplate;
    }

    public void send(String topic, String obj) throws Exception {
        //1 创建并发送消息
        ListenableFuture<SendResult<String, String>> listenableFuture = kafkaTemplate.send(topic, obj);
        // fastjson writes a String as a quoted, escaped JSON literal, so this debug line shows the
        // payload in quotes.
        log.debug("kafka send message: {}", JSONObject.toJSONString(obj));
        //异步回调
        SendResult<String, String> sendResult = listenableFuture.get();
        listenableFuture.addCallback(
                result -> {},
                failureCallback -> {throw new ServiceException(ResultCode.ERROR, String.format("Kafka send ERROR, topic={%s}, partition={%s}, offset={%s}, value={%s}",
                        sendResult.getRecordMetadata().topic(),
                        sendResult.getRecordMetadata().partition(),
                        sendResult.getRecordMetadata().offset(),
                        sendResult.getProducerRecord().value()));
                }
        );
    }

    /**
     * Same flow as the two-argument send, except that the record goes to the given partition and
     * carries no key.
     */
    public void send(String topic, int partition, String data) throws Exception {
        //1 创建并发送消息
        ListenableFuture<SendResult<String, String>> listenableFuture = kafkaTemplate.send(topic, partition, data);

        //异步回调
        SendResult<String, String> sendResult = listenableFuture.get();
        listenableFuture.addCallback(
                result -> {},
                failureCallback -> {throw new ServiceException(ResultCode.ERROR, String.format("Kafka send ERROR, topic={%s}, partition={%s}, offset={%s}, value={%s}",
                        sendResult.getRecordMetadata().topic(),
                        sendResult.getRecordMetadata().partition(),
                        sendResult.getRecordMetadata().offset(),
                        sendResult.getProducerRecord().value()));
                }
        );
    }
}
