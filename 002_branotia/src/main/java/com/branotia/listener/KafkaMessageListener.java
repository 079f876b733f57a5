/*
 * Receives records from the configured Kafka topic, runs each one through KafkaMessageHandler on a
 * fixed thread pool, and acknowledges it only when the handler returns true. The listener thread
 * blocks until its task finishes, so each listener thread handles one record at a time. Any
 * failure is rethrown as IllegalStateException. The pool is shut down when Spring destroys the
 * bean.
 */
package com.branotia.listener;

import com.branotia.service.KafkaMessageHandler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.support.Acknowledgment;
import org.springframework.stereotype.Component;

@Component
public class KafkaMessageListener implements DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(KafkaMessageListener.class);
    @Autowired
    private KafkaMessageHandler kafkaMessageHandler;

    /**
     * Sized once, during construction, from the processor count. Because each call waits for its
     * task, the pool only runs as many tasks at once as there are listener threads calling in.
     */
    private ExecutorService threadPool = Executors.newFixedThreadPool(getDefaultThreadNum());
    private static Integer CORE_THREAD_NUM = 10;

    /**
     * 监听配置的kafka主题，消息交给线程池处理，处理成功后手动确认
     * @param data
     * @param ack
     */
    @KafkaListener(topics = "#{'${kafka.topic}'}")
    public void linstenOtaStatus(ConsumerRecord<?, ?> data, Acknowledgment ack) {
        // Handling and acknowledging happen on a pool thread; the listener waits for the result so
        // records are acknowledged in order, and a record that is not handled goes back to the container.
        Future<Boolean> task = threadPool.submit(() -> {
            // This cast sits outside the try, so a non-String value is not logged here and reaches
            // the listener as an ExecutionException instead.
            String businessData = (String)data.value();
            try {
                boolean flag = kafkaMessageHandler.handle(data.topic(), businessData);
                if (flag) {
                    ack.acknowledge();
                }
                return flag;
            } catch (Exception e) {
                log.error("kafka消息处理失败：" + data.value(), e);
                return false;
            }
        });
        boolean handled;
        try {
            handled = task.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared before rethrowing.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("kafka消息处理失败：" + data.value(), e);
        } catch (ExecutionException e) {
            throw new IllegalStateException("kafka消息处理失败：" + data.value(), e);
        }
        if (!handled) {
            throw new IllegalStateException("kafka消息处理失败：" + data.value());
        }
    }

    @Override
    public void destroy() {
        // Lets tasks already submitted run to completion but does not wait for them.
        threadPool.shutdown();
    }

    protected int getDefaultThreadNum() {
        int cpuNum = Runtime.getRuntime().availableProcessors();
        if (cpuNum > 0) {
            return cpuNum;
        } else {
            return CORE_THREAD_NUM;
        }
    }
}
