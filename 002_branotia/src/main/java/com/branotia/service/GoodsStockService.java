package com.branotia.service;

import com.branotia.pojo.GoodsStock;

import java.util.List;

/**
 * 描述：商品库存Service接口
 */
public interface GoodsStockService {

    /**
     * 分页取所有信息
     *
     * @param param     参数
     * @param pageSize  每页条数
     * @param pageIndex 页码
     * @return 商品库存集合
     */
    List<GoodsStock> getList(GoodsStock param, Integer pageSize, Integer pageIndex);

    /**
     * 根据参数取总条数
     *
     * @param param 参数
     * @return 总条数
     */
    Long countByParams(GoodsStock param);

    /**
     * 根据参数查讯
     *
     * @param param 参数
     * @return 商品库存集合
     */
    List<GoodsStock> list(GoodsStock param);

    /**
     * 取信息
     *
     * @param goodsid 标识
     * @return 商品库存信息
     */
    GoodsStock findById(String goodsid);

    /**
     * 更新（必须传参goodsid）
     *
     * @param param 参数
     * @return 是否成功
     */
    Boolean update(GoodsStock param);

    /**
     * 添加
     *
     * @param param 参数
     * @return 商品库存信息
     */
    GoodsStock insertGoodsStock(GoodsStock param);



    /**
     * 删除
     * @param goodsid
     */
    void deleteGoodsStock(String goodsid);
}
