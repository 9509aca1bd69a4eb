/*
 * A BaseResult subtype that adds no fields of its own and declares Serializable.
 */
package com.lorralia.immers.bean;

import java.io.Serializable;

public class EmptyBean extends BaseResult implements Serializable {

}
