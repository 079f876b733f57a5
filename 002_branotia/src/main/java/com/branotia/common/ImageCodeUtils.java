/*
 * Builds a text captcha: createImage picks five random characters, getRandCode draws them over
 * random noise lines on an 89×28 RGB image, and the result is encoded as JPEG and Base64. The
 * caller gets both the plain answer and the picture in one map, under "captcha" and "img", so it
 * can keep the answer and send the image.
 */
package com.branotia.common;

import com.google.common.collect.Maps;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageCodeUtils {

    private static final Logger log = LoggerFactory.getLogger(ImageCodeUtils.class);

    /** 图片宽度 */
    private static final int IMG_WIDTH = 89;

    /** 图片高度 */
    private static final int IMG_HEIGHT = 28;
    /** 线条数量 */
    private static final int IMG_LINES = 64;
    /** 字符数量*/
    private static final int IMG_LENGTH = 5;
    /** 验证码可用字符 */
    private static final char[] IMG_CHAR = "0123456789abcdefghjkmnprstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * @desc 获得base64编码图片和code码
     */
    public static Map<String, Object> createImage() {
        Map<String, Object> map = Maps.newConcurrentMap();
        // Draws five characters from the 58 in IMG_CHAR; the same string is stored and also
        // rendered.
        String captcha = RandomStringUtils.random(IMG_LENGTH, IMG_CHAR);
        try {
            RenderedImage image = getRandCode(captcha);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "JPEG", out);
            byte[] imageBytes = out.toByteArray();
            @SuppressWarnings("restriction")
            String imgString = org.apache.commons.codec.binary.Base64.encodeBase64String(imageBytes);
            map.put("captcha", captcha);
            // Prefixing the Base64 text makes a complete data URI. The captcha entry is put first,
            // but both puts come after encoding has succeeded.
            map.put("img", new StringBuffer().append("data:image/JPEG;base64,").append(imgString).toString());
        } catch (Exception e) {
            log.debug("获取随机验证码出错：{}", e);
            e.printStackTrace();
        }
        // If rendering or encoding throws, the exception is only logged, and the returned map has
        // neither entry.
        return map;
    }

    /**
     * @desc 生成随机图片
     * @param captcha
     * @return
     * @throws Exception
     *
     */
    private static RenderedImage getRandCode(String captcha) throws Exception {

        Random random = new Random();
        BufferedImage image = new BufferedImage(IMG_WIDTH, IMG_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.fillRect(1, 1, IMG_WIDTH, IMG_HEIGHT);
        g.setFont(new Font("Times New Roman", Font.PLAIN, 18));
        // The noise lines use one grey-ish colour, with each channel in 111..126, 111..128 and
        // 111..124.
        g.setColor(getRandColor(111, 133, random));
        // 随机生成干扰线
        for(int i = 0; i <= IMG_LINES; i++) {
            int x = random.nextInt(IMG_WIDTH);
            int y = random.nextInt(IMG_HEIGHT);
            g.drawLine(x, y, x + random.nextInt(13), y + random.nextInt(15));
        }
        g.setColor(getRandColor(130, 150, random));
        for (int i = 0; i < IMG_LENGTH; i++) {
            g.setFont(getFont(random));
            g.setColor(new Color(random.nextInt(101), random.nextInt(111), random.nextInt(121)));
            // translate is cumulative, so each character shifts the origin by another 0–2 px. The
            // fifth character lands at x = 52 plus up to 10 px of drift.
            g.translate(random.nextInt(3), random.nextInt(3));
            // 生成图片内容
            g.drawString(String.valueOf(captcha.charAt(i)), 13 * i, 16);
        }
        return image;
    }

    /**
     * @desc 生成字体
     * @param random
     * @return
     *
     */
    private static Font getFont(Random random) {
        return new Font("Fixedsys", Font.BOLD, 18);
    }

    /**
     * @desc 获得随机颜色
     * @param fc
     * @param bc
     * @param random
     * @return
     *
     */
    private static Color getRandColor(int fc, int bc, Random random) {
        if (fc > 255) fc = 255;
        if (bc > 255) bc = 255;
        // The bound bc - fc - 8 must be positive or nextInt throws IllegalArgumentException, so bc
        // must exceed fc by more than 8. Capping both at 255 keeps each channel a valid colour
        // value.
        int r = fc + random.nextInt(bc - fc - 6);
        int g = fc + random.nextInt(bc - fc - 4);
        int b = fc + random.nextInt(bc - fc - 8);
        return new Color(r, g, b);
    }
}
