/*
 * Declares second-account operations: filtered listing by an example object, adding from a view
 * object that is then returned, and lookup by id.
 */
package com.branotia.service;

import com.branotia.pojo.SecondAccount;
import com.branotia.pojo.SecondAccountVo;

import java.util.List;

public interface SecondAccountService {

    List<SecondAccount> getList(SecondAccount secondAccount);

    SecondAccountVo addSecondAccount(SecondAccountVo secondAccount);

    SecondAccount getById(String second);
}
