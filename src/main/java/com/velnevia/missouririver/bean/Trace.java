package com.velnevia.missouririver.bean;

/**
 * 烟感异常记录
 */
public class Trace {

}
