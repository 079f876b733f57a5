/*
 * Builds the body of a WeChat template message and can render the same notice as plain text. The
 * base constructor copies the template's id and content, then fills data in order: first, keyword1
 * to keywordN from the varargs, and remark. The url and miniprogram constructors delegate to it
 * and then set their one extra target. toString scans the content kept at construction for slots
 * and fills each one from data, so the text depends on the template's content being set when the
 * message is built.
 */
package com.branotia.common.wechat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A template message as cgi-bin/message/template/send takes it: touser, template_id, url or
 * miniprogram, and data {first, keyword1..n, remark}, each {"value": ...}.
 * toString() is the same notice as text (the template content with the values filled in), which
 * is sent as SMS.
 */
public class WeChatTMessage {

    /**
     * Group 1 captures the slot name, e.g. keyword1 from {{keyword1.DATA}}; \w+ allows only
     * letters, digits and underscore.
     */
    private static final Pattern SLOT = Pattern.compile("\\{\\{(\\w+)\\.DATA}}");

    private String touser;

    private String template_id;

    private String url;

    private MiniProgram miniprogram;

    /**
     * LinkedHashMap keeps first, the keywords and remark in the order put adds them, which is the
     * order they iterate and serialize in.
     */
    private final Map<String, Map<String, String>> data = new LinkedHashMap<>();

    private final String content;

    public WeChatTMessage(String touser, WeChatTemplate template, String first, String remark, String... keywords) {
        this.touser = touser;
        this.template_id = template.getTemplate_id();
        this.content = template.getContent();
        put("first", first);
        // Keywords are numbered from 1, so the second vararg becomes keyword2; with no varargs
        // only first and remark are present.
        for (int i = 0; i < keywords.length; i++) {
            put("keyword" + (i + 1), keywords[i]);
        }
        put("remark", remark);
    }

    public WeChatTMessage(String touser, String url, WeChatTemplate template, String first, String remark, String... keywords) {
        this(touser, template, first, remark, keywords);
        this.url = url;
    }

    public WeChatTMessage(String touser, MiniProgram miniprogram, WeChatTemplate template, String first, String remark, String... keywords) {
        this(touser, template, first, remark, keywords);
        this.miniprogram = miniprogram;
    }

    private void put(String name, String value) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("value", value);
        data.put(name, item);
    }

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getUrl() {
        return url;
    }

    public MiniProgram getMiniprogram() {
        return miniprogram;
    }

    public Map<String, Map<String, String>> getData() {
        return data;
    }

    /** The template content with each {{name.DATA}} replaced by its value ("" when absent). */
    @Override
    public String toString() {
        Matcher m = SLOT.matcher(content == null ? "" : content);
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            Map<String, String> item = data.get(m.group(1));
            String value = item == null || item.get("value") == null ? "" : item.get("value");
            // quoteReplacement stops a $ or backslash inside a value from being read as a group
            // reference by appendReplacement.
            m.appendReplacement(text, Matcher.quoteReplacement(value));
        }
        m.appendTail(text);
        return text.toString();
    }
}
