package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A meal price (tb_sysmealamount): by subsidy (1 none, 2 subsidised), meal time and first meal or not.
 */
@Data
@NoArgsConstructor
public class SysMealAmount implements Serializable {
    private Integer id;
    private Integer subssidy;
    private Integer mealtimes;
    private Integer first;
    private BigDecimal amount;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updatetime;
    private String operator;

    /** A price of {@code amount} yuan with nothing else set. */
    public SysMealAmount(int amount) {
        this.amount = new BigDecimal(amount);
    }
}
