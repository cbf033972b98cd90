package com.zalvora.easybeauty.bean.goods.info;

/**
 * A store service promise (consumer protection item).
 */
public class ContractItem1Bean {

    private String cti_name;
    private String cti_describe;
}
