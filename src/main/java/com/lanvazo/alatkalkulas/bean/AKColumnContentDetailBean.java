package com.lanvazo.alatkalkulas.bean;

/**
 * The detail of one column content item.
 */
public class AKColumnContentDetailBean {

}
