/*
 * Row model for SeckillAdapter; it declares no fields or methods.
 */
package com.ixnemex.yanghuadaquan.seckill;

public class SeckillEntity {
}
