/*
 * Names three sensor kinds whose toString gives a set label, not the constant name.
 */
package com.mapbox.navigator;

public enum SensorType {
  WEATHER("Weather"),
  LANE("Lane"),
  VEHICLE_TYPE("VehicleType");
  
  private String label;

  SensorType(String label) {
    this.label = label;
  }

  @Override
  public String toString() {
    return label;
  }

  /**
   * Value is declaration order: WEATHER 0, LANE 1, VEHICLE_TYPE 2.
   */
  private int getValue() {
    return this.ordinal();
  }
}
