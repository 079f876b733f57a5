/*
 * Serves a FastDFS picture as JPEG for any path under the face prefix. The handler takes
 * everything after the prefix in the request URI as the stored file id, splits it into group and
 * path, and downloads the bytes through the injected storage client. Any failure, whether a short
 * id or a missing file, becomes a 404.
 */
package com.branotia.controller;

import com.github.tobato.fastdfs.domain.proto.storage.DownloadByteArray;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Shows a face picture kept in FastDFS at /pic/show/face/&lt;group&gt;/&lt;path&gt;: the address under which
 * the visitor black/white list checks a picture (visitor.whitelist.image.address).
 */
@Api(tags = "图片查看")
@RestController
public class PicShowController {

    private static final Logger log = LoggerFactory.getLogger(PicShowController.class);
    private static final String PREFIX = "/pic/show/face/";

    @Autowired
    private FastFileStorageClient fastFileStorageClient;

    @ApiOperation("人员图片查看")
    @GetMapping(PREFIX + "**")
    public ResponseEntity<byte[]> showFace(HttpServletRequest request) {
        String uri = request.getRequestURI();
        // indexOf finds the prefix even after a servlet context path; for
        // /pic/show/face/group1/M00/00/00/a.jpg, picsrc is group1/M00/00/00/a.jpg.
        String picsrc = uri.substring(uri.indexOf(PREFIX) + PREFIX.length());
        try {
            // group1/M00/..: the group is the first 6 characters, as the callers cut it
            byte[] bytes = fastFileStorageClient.downloadFile(picsrc.substring(0, 6), picsrc.substring(7), new DownloadByteArray());
            // The content type is always image/jpeg, whatever format the stored file has.
            return ResponseEntity.ok().contentType(MediaType.IMAGE_JPEG).body(bytes);
        } catch (Exception e) {
            // Logged only at debug level; the client sees nothing but the 404.
            log.debug("图片不存在：{}", picsrc, e);
            return ResponseEntity.notFound().build();
        }
    }
}
