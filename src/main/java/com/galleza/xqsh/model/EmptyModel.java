package com.galleza.xqsh.model;

/**
 * 功能描述: 空Model
 */
public class EmptyModel {
}
