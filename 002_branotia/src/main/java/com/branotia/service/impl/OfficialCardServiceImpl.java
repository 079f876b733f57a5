/*
 * Manages official cards. Every public method runs in a transaction that rolls back on any
 * Exception. The current user from SysUserContext scopes list queries to an office zone and is
 * recorded as the operator on writes. Saving rejects a duplicate card number and reports the
 * outcome in a code/message map. The other methods pass their arguments to the mapper and return
 * its result.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.OfficialCardMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.OfficialCard;
import com.branotia.pojo.OfficialCardRequest;
import com.branotia.pojo.OfficialCardVo;
import com.branotia.service.OfficialCardService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class OfficialCardServiceImpl implements OfficialCardService {

    private static final Logger log = LoggerFactory.getLogger(OfficialCardServiceImpl.class);

    @Autowired
    private OfficialCardMapper officialCardMapper;

    @Override
    public List<OfficialCard> getOfficialCardList(OfficialCardVo officialCardVo) {
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        /*用户类型不是1且没有传入officezone时，默认为用户的officezone*/
        String officeZone = officialCardVo.getOfficezone();
        if(!currentSysUser.getUserType().equals("1") && StringUtils.isBlank(officeZone)){
            officeZone = currentSysUser.getOfficeZone();
        }
        // The resolved zone is written back into the caller's vo, and the mapper reads it from
        // there.
        officialCardVo.setOfficezone(officeZone);
        List<OfficialCard> officialCardList = officialCardMapper.getOfficialCardList(officialCardVo);
        return officialCardList;
    }

    @Override
    public Map<String, Object> saveOfficialCard(OfficialCardRequest officialCardVo) {
        Map<String, Object> resultMap = new HashMap<>();
        // Uniqueness check by card number before inserting. A match returns code "-1" and stops
        // the save.
        List<OfficialCard> officialCards = officialCardMapper.getBycardno(officialCardVo.getCardNo());
        if(officialCards.size()>0){
            resultMap.put("code", "-1");
            resultMap.put("message","此卡号已存在");
            return resultMap;
        }

        //格式转换
        OfficialCard officialCard = new OfficialCard();
        // Copies same-named properties from the request. The lines below then set the delete flag,
        // id and creation time, whatever the request held.
        BeanUtils.copyProperties(officialCardVo,officialCard);

        officialCard.setIsdelete(IsDelete.NO.getCode());
        // Every save gets a fresh random id.
        officialCard.setCardId(IDUtils.randomID());
        officialCard.setCreateTime(new Date());
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // The operator is left unset when no user is in context.
        if(currentSysUser != null){
            officialCard.setOperator(currentSysUser.getUserId());
        }
        officialCard.setOfficezone(officialCardVo.getOfficezone());
        int i = officialCardMapper.insertOfficialCard(officialCard);
        // If the insert count is not 1, the map is returned empty, with no code key.
        if(i==1){
            resultMap.put("code", "0");
            resultMap.put("message","添加成功");
        }
        return resultMap;
    }


    @Override
    public Integer updateOfficialCard(OfficialCardRequest officialCardVo) {
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // Records the current user as the operator of this change.
        officialCardVo.setOperator(currentSysUser.getUserId());
        officialCardVo.setOfficezone(officialCardVo.getOfficezone());
        int i = officialCardMapper.updateOfficialCard(officialCardVo);
        return i;
    }

    @Override
    public Integer deleteOfficialCard(String cardId) {
        int i = officialCardMapper.updateOfficialCardStatus(cardId);
        return i;
    }

    @Override
    public Integer update(OfficialCard card) {
        return officialCardMapper.update(card);
    }

    @Override
    public Integer addBalance(OfficialCard card, BigDecimal amount) {
        // The card and the amount go to the mapper together. The result is the mapper's integer,
        // returned as is.
        return officialCardMapper.addBalance(card, amount);
    }

    @Override
    public List<OfficialCard> getOffList(OfficialCard off) {
        return officialCardMapper.getOffList(off);
    }




}
