package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TEnum;

  public enum EventStatus implements TEnum {
  
  OK(0),
  
  ERR(1),
  
  DENY(2);

  private final int value;

  private EventStatus(int value) {
    this.value = value;
  }

  /**
   * Find the EventStatus constant that matches the given value, or null if it is not found.
   */
  public static EventStatus findByValue(int value) { 
    // Inverse of getValue; an unlisted value such as 3 yields null, so callers must check.
    switch (value) {
      case 0:
        return OK;
      case 1:
        return ERR;
      case 2:
        return DENY;
      default:
        return null;
    }
  }

  @Override
  public final int getValue() {
    return value;
  }
}
