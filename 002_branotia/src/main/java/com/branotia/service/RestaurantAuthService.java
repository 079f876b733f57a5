/*
 * Defines card authorization for a card number within an office zone. A shared default helper
 * turns a result enum and the user's account data into a response.
 */
package com.branotia.service;

import com.branotia.pojo.RestaurantAuthResponse;
import com.branotia.pojo.RestaurantAuthResultEnums;
import com.branotia.pojo.Useraccount;
import com.branotia.pojo.Userinfo;

import java.math.BigDecimal;
import java.util.Optional;

public interface RestaurantAuthService {

    /**
     * The reported balance is the card balance minus the amount, with a null amount counted as 0,
     * and never goes below 0; a null or negative amount is reported as 0. For example, a balance
     * of 5 and an amount of 8 gives -3, reported as balance 0 with amount 8.
     */
    default RestaurantAuthResponse buildAuthResponse(RestaurantAuthResultEnums enums, Userinfo userInfo, Useraccount userAccount, BigDecimal amount) {
        RestaurantAuthResponse response = new RestaurantAuthResponse();
        response.setOpenDoor(enums.getCode());
        response.setDesc(enums.getDesc());
        if (null != userInfo) {
            response.setName(userInfo.getUsername());
        }
        if (null != userAccount && null != userAccount.getCardbalance()) {
            response.setBalance(userAccount.getCardbalance().subtract(Optional.ofNullable(amount).orElse(new BigDecimal("0"))));
        }
        if (response.getBalance() == null ||response.getBalance().compareTo(new BigDecimal(0)) < 0) {
            response.setBalance(new BigDecimal(0));
        }
        if (amount != null && amount.compareTo(new BigDecimal(0)) >= 0) {
            response.setAmount(amount);
        } else {
            response.setAmount(new BigDecimal(0));
        }
        return response;
    }

    RestaurantAuthResponse auth(String cardNumber, String officeZone) throws Exception;
}
