package com.lanvazo.alatkalkulas.base.mvp;

/**
 * 基础model
 */
public class BaseModel {
}
