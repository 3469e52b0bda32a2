/*
 * Holds 76 independent on/off flags, one per traffic sign type, as an immutable value that can be
 * compared, hashed, printed and serialized. Values are fixed by one of two constructors: the
 * no-argument one turns every flag on, and the other takes all 76 booleans by position in
 * declaration order. The getters only read the final fields. equals, hashCode and toString each
 * walk the same 76 fields in that same order, so adding or removing a flag means editing the field
 * list, both constructors, a getter, equals, hashCode and toString together. A static block calls
 * BaseMapboxInitializer.init before any instance can exist.
 */
package com.mapbox.navigator;

import com.mapbox.bindgen.RecordUtils;
import com.mapbox.common.BaseMapboxInitializer;

import java.io.Serializable;
import java.util.Objects;

/**
 * Export flags for traffic sign type. By default all types are enabled.
 */
public class AdasisConfigProfilelongTrafficSignOptions implements Serializable {
  /**
   * Enable type @traffic_sign_speed_limit
   */
  private final boolean enableSpeedLimit;
  /**
   * Enable type @traffic_sign_yield
   */
  private final boolean enableYield;
  /**
   * Enable type @traffic_sign_stop
   */
  private final boolean enableStop;
  /**
   * Enable type @traffic_sign_traffic_light
   */
  private final boolean enableTrafficLight;
  /**
   * Enable type @traffic_sign_pedestrian_crossing
   */
  private final boolean enablePedestrianCrossing;
  /**
   * Enable type @traffic_sign_zebra
   */
  private final boolean enableZebra;
  /**
   * Enable type @traffic_sign_pass_left_or_right_side
   */
  private final boolean enablePassLeftOrRightSide;
  /**
   * Enable type @traffic_sign_danger
   */
  private final boolean enableDanger;
  /**
   * Enable type @traffic_sign_pass_left_side
   */
  private final boolean enablePassLeftSide;
  /**
   * Enable type @traffic_sign_pass_right_side
   */
  private final boolean enablePassRightSide;
  /**
   * Enable type @traffic_sign_domestic_animals_crossing
   */
  private final boolean enableDomesticAnimalsCrossing;
  /**
   * Enable type @traffic_sign_wild_animals_crossing
   */
  private final boolean enableWildAnimalsCrossing;
  /**
   * Enable type @traffic_sign_road_works
   */
  private final boolean enableRoadWorks;
  /**
   * Enable type @traffic_sign_residential_area
   */
  private final boolean enableResidentialArea;
  /**
   * Enable type @traffic_sign_end_of_residential_area
   */
  private final boolean enableEndOfResidentialArea;
  /**
   * Enable type @traffic_sign_right_bend
   */
  private final boolean enableRightBend;
  /**
   * Enable type @traffic_sign_left_bend
   */
  private final boolean enableLeftBend;
  /**
   * Enable type @traffic_sign_double_bend_right_first
   */
  private final boolean enableDoubleBendRightFirst;
  /**
   * Enable type @traffic_sign_double_bend_left_first
   */
  private final boolean enableDoubleBendLeftFirst;
  /**
   * Enable type @traffic_sign_curvy_road
   */
  private final boolean enableCurvyRoad;
  /**
   * Enable type @traffic_sign_overtaking_by_goods_vehicles_prohibited
   */
  private final boolean enableOvertakingByGoodsVehiclesProhibited;
  /**
   * Enable type @traffic_sign_end_of_prohibition_on_overtaking_for_goods_vehicles
   */
  private final boolean enableEndOfProhibitionOnOvertakingForGoodsVehicles;
  /**
   * Enable type @traffic_sign_dangerous_intersection
   */
  private final boolean enableDangerousIntersection;
  /**
   * Enable type @traffic_sign_tunnel
   */
  private final boolean enableTunnel;
  /**
   * Enable type @traffic_sign_ferry_terminal
   */
  private final boolean enableFerryTerminal;
  /**
   * Enable type @traffic_sign_narrow_bridge
   */
  private final boolean enableNarrowBridge;
  /**
   * Enable type @traffic_sign_humpback_bridge_bridge
   */
  private final boolean enableHumpbackBridgeBridge;
  /**
   * Enable type @traffic_sign_river_bank
   */
  private final boolean enableRiverBank;
  /**
   * Enable type @traffic_sign_river_bank_left
   */
  private final boolean enableRiverBankLeft;
  /**
   * Enable type @traffic_sign_priority_road
   */
  private final boolean enablePriorityRoad;
  /**
   * Enable type @traffic_sign_intersection
   */
  private final boolean enableIntersection;
  /**
   * Enable type @traffic_sign_intersection_with_minor_road
   */
  private final boolean enableIntersectionWithMinorRoad;
  /**
   * Enable type @traffic_sign_intersection_with_priority_to_the_right
   */
  private final boolean enableIntersectionWithPriorityToTheRight;
  /**
   * Enable type @traffic_sign_direction_to_the_right
   */
  private final boolean enableDirectionToTheRight;
  /**
   * Enable type @traffic_sign_direction_to_the_left
   */
  private final boolean enableDirectionToTheLeft;
  /**
   * Enable type @traffic_sign_carriageway_narrows
   */
  private final boolean enableCarriagewayNarrows;
  /**
   * Enable type @traffic_sign_carriageway_narrows_right
   */
  private final boolean enableCarriagewayNarrowsRight;
  /**
   * Enable type @traffic_sign_carriageway_narrows_left
   */
  private final boolean enableCarriagewayNarrowsLeft;
  /**
   * Enable type @traffic_sign_lane_merge_center
   */
  private final boolean enableLaneMergeCenter;
  /**
   * Enable type @traffic_sign_overtaking_prohibited
   */
  private final boolean enableOvertakingProhibited;
  /**
   * Enable type @traffic_sign_lane_merge_left
   */
  private final boolean enableLaneMergeLeft;
  /**
   * Enable type @traffic_sign_lane_merge_right
   */
  private final boolean enableLaneMergeRight;
  /**
   * Enable type @traffic_sign_end_of_prohibition_on_overtaking
   */
  private final boolean enableEndOfProhibitionOnOvertaking;
  /**
   * Enable type @traffic_sign_protective_overtaking
   */
  private final boolean enableProtectiveOvertaking;
  /**
   * Enable type @traffic_sign_pedestrians
   */
  private final boolean enablePedestrians;
  /**
   * Enable type @traffic_sign_children
   */
  private final boolean enableChildren;
  /**
   * Enable type @traffic_sign_school_zone
   */
  private final boolean enableSchoolZone;
  /**
   * Enable type @traffic_sign_cyclists
   */
  private final boolean enableCyclists;
  /**
   * Enable type @traffic_sign_two_way_traffic
   */
  private final boolean enableTwoWayTraffic;
  /**
   * Enable type @traffic_sign_railway_crossing_with_gates
   */
  private final boolean enableRailwayCrossingWithGates;
  /**
   * Enable type @traffic_sign_railway_crossing_without_gates
   */
  private final boolean enableRailwayCrossingWithoutGates;
  /**
   * Enable type @traffic_sign_railway_crossing
   */
  private final boolean enableRailwayCrossing;
  /**
   * Enable type @traffic_sign_tramway
   */
  private final boolean enableTramway;
  /**
   * Enable type @traffic_sign_falling_rocks
   */
  private final boolean enableFallingRocks;
  /**
   * Enable type @traffic_sign_falling_rocks_left
   */
  private final boolean enableFallingRocksLeft;
  /**
   * Enable type @traffic_sign_falling_rocks_right
   */
  private final boolean enableFallingRocksRight;
  /**
   * Enable type @traffic_sign_steep_drop_left
   */
  private final boolean enableSteepDropLeft;
  /**
   * Enable type @traffic_sign_steep_drop_right
   */
  private final boolean enableSteepDropRight;
  /**
   * Enable type @traffic_sign_variable_sign_mechanic_elements
   */
  private final boolean enableVariableSignMechanicElements;
  /**
   * Enable type @traffic_sign_slippery_road
   */
  private final boolean enableSlipperyRoad;
  /**
   * Enable type @traffic_sign_steep_ascent
   */
  private final boolean enableSteepAscent;
  /**
   * Enable type @traffic_sign_steep_descent
   */
  private final boolean enableSteepDescent;
  /**
   * Enable type @traffic_sign_uneven_road
   */
  private final boolean enableUnevenRoad;
  /**
   * Enable type @traffic_sign_hump
   */
  private final boolean enableHump;
  /**
   * Enable type @traffic_sign_dip
   */
  private final boolean enableDip;
  /**
   * Enable type @traffic_sign_road_floods
   */
  private final boolean enableRoadFloods;
  /**
   * Enable type @traffic_sign_icy_road
   */
  private final boolean enableIcyRoad;
  /**
   * Enable type @traffic_sign_side_winds
   */
  private final boolean enableSideWinds;
  /**
   * Enable type @traffic_sign_traffic_congestion
   */
  private final boolean enableTrafficCongestion;
  /**
   * Enable type @traffic_sign_high_accident_area
   */
  private final boolean enableHighAccidentArea;
  /**
   * Enable type @traffic_sign_variable_sign_light_elements
   */
  private final boolean enableVariableSignLightElements;
  /**
   * Enable type @traffic_sign_priority_over_oncoming_traffic
   */
  private final boolean enablePriorityOverOncomingTraffic;
  /**
   * Enable type @traffic_sign_priority_for_oncoming_traffic
   */
  private final boolean enablePriorityForOncomingTraffic;
  /**
   * Enable type @traffic_sign_speed_cam
   */
  private final boolean enableSpeedCam;
  /**
   * Enable type @traffic_sign_railroad_crossing
   */
  private final boolean enableRailroadCrossing;
  /**
   * Enable type @traffic_sign_speed_bump
   */
  private final boolean enableSpeedBump;
  static {
    // Runs once, when the JVM initializes this class, which happens before the first instance is
    // constructed or a static member is used, so this call comes before every constructor body. It
    // passes the MapboxNavigationNativeInitializerImpl class literal. If it throws, class
    // initialization fails and later uses of this class raise NoClassDefFoundError instead of
    // building an object.
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }

  /**
   * Export flags for traffic sign type.
   * @param enableSpeedLimit enable type @traffic_sign_speed_limit
   * @param enableYield enable type @traffic_sign_yield
   * @param enableStop enable type @traffic_sign_stop
   * @param enableTrafficLight enable type @traffic_sign_traffic_light
   * @param enablePedestrianCrossing enable type @traffic_sign_pedestrian_crossing
   * @param enableZebra enable type @traffic_sign_zebra
   * @param enablePassLeftOrRightSide enable type @traffic_sign_pass_left_or_right_side
   * @param enableDanger enable type @traffic_sign_danger
   * @param enablePassLeftSide enable type @traffic_sign_pass_left_side
   * @param enablePassRightSide enable type @traffic_sign_pass_right_side
   * @param enableDomesticAnimalsCrossing enable type @traffic_sign_domestic_animals_crossing
   * @param enableWildAnimalsCrossing enable type @traffic_sign_wild_animals_crossing
   * @param enableRoadWorks enable type @traffic_sign_road_works
   * @param enableResidentialArea enable type @traffic_sign_residential_area
   * @param enableEndOfResidentialArea enable type @traffic_sign_end_of_residential_area
   * @param enableRightBend enable type @traffic_sign_right_bend
   * @param enableLeftBend enable type @traffic_sign_left_bend
   * @param enableDoubleBendRightFirst enable type @traffic_sign_double_bend_right_first
   * @param enableDoubleBendLeftFirst enable type @traffic_sign_double_bend_left_first
   * @param enableCurvyRoad enable type @traffic_sign_curvy_road
   * @param enableOvertakingByGoodsVehiclesProhibited enable type @traffic_sign_overtaking_by_goods_vehicles_prohibited
   * @param enableEndOfProhibitionOnOvertakingForGoodsVehicles enable type @traffic_sign_end_of_prohibition_on_overtaking_for_goods_vehicles
   * @param enableDangerousIntersection enable type @traffic_sign_dangerous_intersection
   * @param enableTunnel enable type @traffic_sign_tunnel
   * @param enableFerryTerminal enable type @traffic_sign_ferry_terminal
   * @param enableNarrowBridge enable type @traffic_sign_narrow_bridge
   * @param enableHumpbackBridgeBridge enable type @traffic_sign_humpback_bridge_bridge
   * @param enableRiverBank enable type @traffic_sign_river_bank
   * @param enableRiverBankLeft enable type @traffic_sign_river_bank_left
   * @param enablePriorityRoad enable type @traffic_sign_priority_road
   * @param enableIntersection enable type @traffic_sign_intersection
   * @param enableIntersectionWithMinorRoad enable type @traffic_sign_intersection_with_minor_road
   * @param enableIntersectionWithPriorityToTheRight enable type @traffic_sign_intersection_with_priority_to_the_right
   * @param enableDirectionToTheRight enable type @traffic_sign_direction_to_the_right
   * @param enableDirectionToTheLeft enable type @traffic_sign_direction_to_the_left
   * @param enableCarriagewayNarrows enable type @traffic_sign_carriageway_narrows
   * @param enableCarriagewayNarrowsRight enable type @traffic_sign_carriageway_narrows_right
   * @param enableCarriagewayNarrowsLeft enable type @traffic_sign_carriageway_narrows_left
   * @param enableLaneMergeCenter enable type @traffic_sign_lane_merge_center
   * @param enableOvertakingProhibited enable type @traffic_sign_overtaking_prohibited
   * @param enableLaneMergeLeft enable type @traffic_sign_lane_merge_left
   * @param enableLaneMergeRight enable type @traffic_sign_lane_merge_right
   * @param enableEndOfProhibitionOnOvertaking enable type @traffic_sign_end_of_prohibition_on_overtaking
   * @param enableProtectiveOvertaking enable type @traffic_sign_protective_overtaking
   * @param enablePedestrians enable type @traffic_sign_pedestrians
   * @param enableChildren enable type @traffic_sign_children
   * @param enableSchoolZone enable type @traffic_sign_school_zone
   * @param enableCyclists enable type @traffic_sign_cyclists
   * @param enableTwoWayTraffic enable type @traffic_sign_two_way_traffic
   * @param enableRailwayCrossingWithGates enable type @traffic_sign_railway_crossing_with_gates
   * @param enableRailwayCrossingWithoutGates enable type @traffic_sign_railway_crossing_without_gates
   * @param enableRailwayCrossing enable type @traffic_sign_railway_crossing
   * @param enableTramway enable type @traffic_sign_tramway
   * @param enableFallingRocks enable type @traffic_sign_falling_rocks
   * @param enableFallingRocksLeft enable type @traffic_sign_falling_rocks_left
   * @param enableFallingRocksRight enable type @traffic_sign_falling_rocks_right
   * @param enableSteepDropLeft enable type @traffic_sign_steep_drop_left
   * @param enableSteepDropRight enable type @traffic_sign_steep_drop_right
   * @param enableVariableSignMechanicElements enable type @traffic_sign_variable_sign_mechanic_elements
   * @param enableSlipperyRoad enable type @traffic_sign_slippery_road
   * @param enableSteepAscent enable type @traffic_sign_steep_ascent
   * @param enableSteepDescent enable type @traffic_sign_steep_descent
   * @param enableUnevenRoad enable type @traffic_sign_uneven_road
   * @param enableHump enable type @traffic_sign_hump
   * @param enableDip enable type @traffic_sign_dip
   * @param enableRoadFloods enable type @traffic_sign_road_floods
   * @param enableIcyRoad enable type @traffic_sign_icy_road
   * @param enableSideWinds enable type @traffic_sign_side_winds
   * @param enableTrafficCongestion enable type @traffic_sign_traffic_congestion
   * @param enableHighAccidentArea enable type @traffic_sign_high_accident_area
   * @param enableVariableSignLightElements enable type @traffic_sign_variable_sign_light_elements
   * @param enablePriorityOverOncomingTraffic enable type @traffic_sign_priority_over_oncoming_traffic
   * @param enablePriorityForOncomingTraffic enable type @traffic_sign_priority_for_oncoming_traffic
   * @param enableSpeedCam enable type @traffic_sign_speed_cam
   * @param enableRailroadCrossing enable type @traffic_sign_railroad_crossing
   * @param enableSpeedBump enable type @traffic_sign_speed_bump
   */
  public AdasisConfigProfilelongTrafficSignOptions(boolean enableSpeedLimit,
                                                   boolean enableYield,
                                                   boolean enableStop,
                                                   boolean enableTrafficLight,
                                                   boolean enablePedestrianCrossing,
                                                   boolean enableZebra,
                                                   boolean enablePassLeftOrRightSide,
                                                   boolean enableDanger,
                                                   boolean enablePassLeftSide,
                                                   boolean enablePassRightSide,
                                                   boolean enableDomesticAnimalsCrossing,
                                                   boolean enableWildAnimalsCrossing,
                                                   boolean enableRoadWorks,
                                                   boolean enableResidentialArea,
                                                   boolean enableEndOfResidentialArea,
                                                   boolean enableRightBend,
                                                   boolean enableLeftBend,
                                                   boolean enableDoubleBendRightFirst,
                                                   boolean enableDoubleBendLeftFirst,
                                                   boolean enableCurvyRoad,
                                                   boolean enableOvertakingByGoodsVehiclesProhibited,
                                                   boolean enableEndOfProhibitionOnOvertakingForGoodsVehicles,
                                                   boolean enableDangerousIntersection,
                                                   boolean enableTunnel,
                                                   boolean enableFerryTerminal,
                                                   boolean enableNarrowBridge,
                                                   boolean enableHumpbackBridgeBridge,
                                                   boolean enableRiverBank,
                                                   boolean enableRiverBankLeft,
                                                   boolean enablePriorityRoad,
                                                   boolean enableIntersection,
                                                   boolean enableIntersectionWithMinorRoad,
                                                   boolean enableIntersectionWithPriorityToTheRight,
                                                   boolean enableDirectionToTheRight,
                                                   boolean enableDirectionToTheLeft,
                                                   boolean enableCarriagewayNarrows,
                                                   boolean enableCarriagewayNarrowsRight,
                                                   boolean enableCarriagewayNarrowsLeft,
                                                   boolean enableLaneMergeCenter,
                                                   boolean enableOvertakingProhibited,
                                                   boolean enableLaneMergeLeft,
                                                   boolean enableLaneMergeRight,
                                                   boolean enableEndOfProhibitionOnOvertaking,
                                                   boolean enableProtectiveOvertaking,
                                                   boolean enablePedestrians,
                                                   boolean enableChildren,
                                                   boolean enableSchoolZone,
                                                   boolean enableCyclists,
                                                   boolean enableTwoWayTraffic,
                                                   boolean enableRailwayCrossingWithGates,
                                                   boolean enableRailwayCrossingWithoutGates,
                                                   boolean enableRailwayCrossing,
                                                   boolean enableTramway,
                                                   boolean enableFallingRocks,
                                                   boolean enableFallingRocksLeft,
                                                   boolean enableFallingRocksRight,
                                                   boolean enableSteepDropLeft,
                                                   boolean enableSteepDropRight,
                                                   boolean enableVariableSignMechanicElements,
                                                   boolean enableSlipperyRoad,
                                                   boolean enableSteepAscent,
                                                   boolean enableSteepDescent,
                                                   boolean enableUnevenRoad,
                                                   boolean enableHump,
                                                   boolean enableDip,
                                                   boolean enableRoadFloods,
                                                   boolean enableIcyRoad,
                                                   boolean enableSideWinds,
                                                   boolean enableTrafficCongestion,
                                                   boolean enableHighAccidentArea,
                                                   boolean enableVariableSignLightElements,
                                                   boolean enablePriorityOverOncomingTraffic,
                                                   boolean enablePriorityForOncomingTraffic,
                                                   boolean enableSpeedCam,
                                                   boolean enableRailroadCrossing,
                                                   boolean enableSpeedBump) {
    // Every argument is copied as given into its final field, with no validation or normalization,
    // so any combination is accepted, including all 76 false. Arguments bind purely by position.
    // For the call (true, false, true, ...), enableSpeedLimit becomes true, enableYield false and
    // enableStop true. A list shifted by one slot shifts every later flag without any compile
    // error.
    this.enableSpeedLimit = enableSpeedLimit;
    this.enableYield = enableYield;
    this.enableStop = enableStop;
    // Positions 4 to 6 hold enableTrafficLight, enablePedestrianCrossing and enableZebra. The last
    // two are distinct flags, so a caller that wants both sign kinds must pass true in both slots.
    this.enableTrafficLight = enableTrafficLight;
    this.enablePedestrianCrossing = enablePedestrianCrossing;
    this.enableZebra = enableZebra;
    // Positions 7, 9 and 10 are enablePassLeftOrRightSide, enablePassLeftSide and
    // enablePassRightSide, three separate booleans. Swapping the arguments for the last two still
    // compiles and silently exchanges the two stored values.
    this.enablePassLeftOrRightSide = enablePassLeftOrRightSide;
    // enableDanger, at position 8, is a flag of its own. It does not switch any of the more
    // specific warning flags further down, such as enableDangerousIntersection at position 23.
    this.enableDanger = enableDanger;
    this.enablePassLeftSide = enablePassLeftSide;
    this.enablePassRightSide = enablePassRightSide;
    // enableDomesticAnimalsCrossing and enableWildAnimalsCrossing sit at positions 11 and 12,
    // directly next to each other and of the same type, so the compiler does not catch a swapped
    // pair of arguments.
    this.enableDomesticAnimalsCrossing = enableDomesticAnimalsCrossing;
    this.enableWildAnimalsCrossing = enableWildAnimalsCrossing;
    this.enableRoadWorks = enableRoadWorks;
    // enableResidentialArea and enableEndOfResidentialArea, at positions 14 and 15, are stored
    // separately. Passing false only for the first leaves the end sign enabled.
    this.enableResidentialArea = enableResidentialArea;
    this.enableEndOfResidentialArea = enableEndOfResidentialArea;
    // The right bend comes first here: enableRightBend is position 16 and enableLeftBend is 17,
    // then enableDoubleBendRightFirst is 18 and enableDoubleBendLeftFirst is 19. A caller who
    // assumes left-then-right order would swap both pairs.
    this.enableRightBend = enableRightBend;
    this.enableLeftBend = enableLeftBend;
    this.enableDoubleBendRightFirst = enableDoubleBendRightFirst;
    this.enableDoubleBendLeftFirst = enableDoubleBendLeftFirst;
    this.enableCurvyRoad = enableCurvyRoad;
    // Positions 21 and 22 are the goods-vehicle overtaking pair. They are stored apart from the
    // general pair, enableOvertakingProhibited at 40 and enableEndOfProhibitionOnOvertaking at 43.
    this.enableOvertakingByGoodsVehiclesProhibited = enableOvertakingByGoodsVehiclesProhibited;
    this.enableEndOfProhibitionOnOvertakingForGoodsVehicles = enableEndOfProhibitionOnOvertakingForGoodsVehicles;
    this.enableDangerousIntersection = enableDangerousIntersection;
    // Positions 24 to 29 run enableTunnel, enableFerryTerminal, enableNarrowBridge,
    // enableHumpbackBridgeBridge, enableRiverBank and enableRiverBankLeft. Each is stored
    // unchanged and does not depend on its neighbours.
    this.enableTunnel = enableTunnel;
    this.enableFerryTerminal = enableFerryTerminal;
    this.enableNarrowBridge = enableNarrowBridge;
    this.enableHumpbackBridgeBridge = enableHumpbackBridgeBridge;
    this.enableRiverBank = enableRiverBank;
    this.enableRiverBankLeft = enableRiverBankLeft;
    this.enablePriorityRoad = enablePriorityRoad;
    // enableIntersection at position 31 is followed by its two variants at 32 and 33. Each of the
    // three is stored on its own, and enableDangerousIntersection is a fourth, separate flag at
    // 23.
    this.enableIntersection = enableIntersection;
    this.enableIntersectionWithMinorRoad = enableIntersectionWithMinorRoad;
    this.enableIntersectionWithPriorityToTheRight = enableIntersectionWithPriorityToTheRight;
    // The left/right order is not uniform across pairs. enableDirectionToTheRight (34) precedes
    // ToTheLeft (35), and enableCarriagewayNarrowsRight (37) precedes Left (38), but
    // enableLaneMergeLeft (41) precedes Right (42). Each pair must be matched against the
    // signature individually.
    this.enableDirectionToTheRight = enableDirectionToTheRight;
    this.enableDirectionToTheLeft = enableDirectionToTheLeft;
    this.enableCarriagewayNarrows = enableCarriagewayNarrows;
    this.enableCarriagewayNarrowsRight = enableCarriagewayNarrowsRight;
    this.enableCarriagewayNarrowsLeft = enableCarriagewayNarrowsLeft;
    this.enableLaneMergeCenter = enableLaneMergeCenter;
    // enableOvertakingProhibited is position 40. It sits between enableLaneMergeCenter (39) and
    // enableLaneMergeLeft (41), not beside enableEndOfProhibitionOnOvertaking (43), so filling the
    // lane-merge arguments as one run of three misplaces a value.
    this.enableOvertakingProhibited = enableOvertakingProhibited;
    this.enableLaneMergeLeft = enableLaneMergeLeft;
    this.enableLaneMergeRight = enableLaneMergeRight;
    this.enableEndOfProhibitionOnOvertaking = enableEndOfProhibitionOnOvertaking;
    this.enableProtectiveOvertaking = enableProtectiveOvertaking;
    // Positions 45 to 49 cover enablePedestrians, enableChildren, enableSchoolZone, enableCyclists
    // and enableTwoWayTraffic. enablePedestrians is unrelated here to enablePedestrianCrossing at
    // position 5.
    this.enablePedestrians = enablePedestrians;
    this.enableChildren = enableChildren;
    this.enableSchoolZone = enableSchoolZone;
    this.enableCyclists = enableCyclists;
    this.enableTwoWayTraffic = enableTwoWayTraffic;
    // The railway flags are positions 50, 51 and 52: with gates, without gates, and plain.
    // enableRailroadCrossing is a fourth, independent flag at position 75, near the end of the
    // list.
    this.enableRailwayCrossingWithGates = enableRailwayCrossingWithGates;
    this.enableRailwayCrossingWithoutGates = enableRailwayCrossingWithoutGates;
    this.enableRailwayCrossing = enableRailwayCrossing;
    this.enableTramway = enableTramway;
    // Positions 54 to 56 are enableFallingRocks, then its Left and Right variants. The steep-drop
    // pair follows at 57 and 58, with left first.
    this.enableFallingRocks = enableFallingRocks;
    this.enableFallingRocksLeft = enableFallingRocksLeft;
    this.enableFallingRocksRight = enableFallingRocksRight;
    this.enableSteepDropLeft = enableSteepDropLeft;
    this.enableSteepDropRight = enableSteepDropRight;
    // enableVariableSignMechanicElements is position 59. Its counterpart,
    // enableVariableSignLightElements, is far away at 71, so the two are easy to confuse when
    // counting arguments.
    this.enableVariableSignMechanicElements = enableVariableSignMechanicElements;
    this.enableSlipperyRoad = enableSlipperyRoad;
    this.enableSteepAscent = enableSteepAscent;
    this.enableSteepDescent = enableSteepDescent;
    this.enableUnevenRoad = enableUnevenRoad;
    // enableHump at 64 and enableSpeedBump at 76 are different parameters, as are enableDip at 65
    // and enableUnevenRoad at 63.
    this.enableHump = enableHump;
    this.enableDip = enableDip;
    this.enableRoadFloods = enableRoadFloods;
    this.enableIcyRoad = enableIcyRoad;
    this.enableSideWinds = enableSideWinds;
    // Positions 66 to 70 are enableRoadFloods, enableIcyRoad, enableSideWinds,
    // enableTrafficCongestion and enableHighAccidentArea. enableIcyRoad is stored apart from
    // enableSlipperyRoad at 60.
    this.enableTrafficCongestion = enableTrafficCongestion;
    this.enableHighAccidentArea = enableHighAccidentArea;
    this.enableVariableSignLightElements = enableVariableSignLightElements;
    // Positions 72 and 73 differ in their names by one word only, Over versus For oncoming
    // traffic. Both have the same type, so a swap compiles and exchanges the two flags.
    this.enablePriorityOverOncomingTraffic = enablePriorityOverOncomingTraffic;
    this.enablePriorityForOncomingTraffic = enablePriorityForOncomingTraffic;
    // enableSpeedCam, at position 74, is stored apart from enableSpeedLimit at position 1.
    // Disabling one leaves the other as passed.
    this.enableSpeedCam = enableSpeedCam;
    this.enableRailroadCrossing = enableRailroadCrossing;
    // This is the last of the 76 assignments. Java requires every final field to be definitely
    // assigned exactly once in each constructor, so a newly added field fails to compile until
    // both constructors set it.
    this.enableSpeedBump = enableSpeedBump;
  }

  /**
   * Produces the same state as calling the positional constructor with 76 true arguments. The two
   * objects compare equal and give the same hashCode.
   */
  public AdasisConfigProfilelongTrafficSignOptions() {
    // There are no setters and every field is final, so turning off a single type means calling
    // the positional constructor with true for the other 75 arguments.
    enableSpeedLimit = true;
    enableYield = true;
    enableStop = true;
    enableTrafficLight = true;
    enablePedestrianCrossing = true;
    enableZebra = true;
    enablePassLeftOrRightSide = true;
    enableDanger = true;
    enablePassLeftSide = true;
    enablePassRightSide = true;
    enableDomesticAnimalsCrossing = true;
    enableWildAnimalsCrossing = true;
    enableRoadWorks = true;
    enableResidentialArea = true;
    enableEndOfResidentialArea = true;
    enableRightBend = true;
    enableLeftBend = true;
    enableDoubleBendRightFirst = true;
    enableDoubleBendLeftFirst = true;
    enableCurvyRoad = true;
    enableOvertakingByGoodsVehiclesProhibited = true;
    enableEndOfProhibitionOnOvertakingForGoodsVehicles = true;
    enableDangerousIntersection = true;
    enableTunnel = true;
    enableFerryTerminal = true;
    enableNarrowBridge = true;
    enableHumpbackBridgeBridge = true;
    enableRiverBank = true;
    enableRiverBankLeft = true;
    enablePriorityRoad = true;
    enableIntersection = true;
    enableIntersectionWithMinorRoad = true;
    enableIntersectionWithPriorityToTheRight = true;
    enableDirectionToTheRight = true;
    enableDirectionToTheLeft = true;
    enableCarriagewayNarrows = true;
    enableCarriagewayNarrowsRight = true;
    enableCarriagewayNarrowsLeft = true;
    enableLaneMergeCenter = true;
    enableOvertakingProhibited = true;
    enableLaneMergeLeft = true;
    enableLaneMergeRight = true;
    enableEndOfProhibitionOnOvertaking = true;
    enableProtectiveOvertaking = true;
    enablePedestrians = true;
    enableChildren = true;
    enableSchoolZone = true;
    enableCyclists = true;
    enableTwoWayTraffic = true;
    enableRailwayCrossingWithGates = true;
    enableRailwayCrossingWithoutGates = true;
    enableRailwayCrossing = true;
    enableTramway = true;
    enableFallingRocks = true;
    enableFallingRocksLeft = true;
    enableFallingRocksRight = true;
    enableSteepDropLeft = true;
    enableSteepDropRight = true;
    enableVariableSignMechanicElements = true;
    enableSlipperyRoad = true;
    enableSteepAscent = true;
    enableSteepDescent = true;
    enableUnevenRoad = true;
    enableHump = true;
    enableDip = true;
    enableRoadFloods = true;
    enableIcyRoad = true;
    enableSideWinds = true;
    enableTrafficCongestion = true;
    enableHighAccidentArea = true;
    enableVariableSignLightElements = true;
    enablePriorityOverOncomingTraffic = true;
    enablePriorityForOncomingTraffic = true;
    enableSpeedCam = true;
    enableRailroadCrossing = true;
    // Every instance built here holds identical values, so all of them are equal to one another
    // and share one hashCode value.
    enableSpeedBump = true;
  }

  /**
   * Enable type @traffic_sign_speed_limit
   */
  public boolean getEnableSpeedLimit() {
    // Returns the value fixed at construction. Because it is a primitive read from a final field,
    // repeated calls always return the same value and no copy is involved.
    return enableSpeedLimit;
  }

  /**
   * Enable type @traffic_sign_yield
   */
  public boolean getEnableYield() {
    return enableYield;
  }

  /**
   * Enable type @traffic_sign_stop
   */
  public boolean getEnableStop() {
    return enableStop;
  }

  /**
   * Enable type @traffic_sign_traffic_light
   */
  public boolean getEnableTrafficLight() {
    return enableTrafficLight;
  }

  /**
   * Enable type @traffic_sign_pedestrian_crossing
   */
  public boolean getEnablePedestrianCrossing() {
    // Reads only enablePedestrianCrossing. getEnableZebra and getEnablePedestrians read their own
    // fields, so the three can differ freely.
    return enablePedestrianCrossing;
  }

  /**
   * Enable type @traffic_sign_zebra
   */
  public boolean getEnableZebra() {
    return enableZebra;
  }

  /**
   * Enable type @traffic_sign_pass_left_or_right_side
   */
  public boolean getEnablePassLeftOrRightSide() {
    // Independent of getEnablePassLeftSide and getEnablePassRightSide, because nothing in this
    // class derives one flag from another. This one can be true while both side flags are false.
    return enablePassLeftOrRightSide;
  }

  /**
   * Enable type @traffic_sign_danger
   */
  public boolean getEnableDanger() {
    return enableDanger;
  }

  /**
   * Enable type @traffic_sign_pass_left_side
   */
  public boolean getEnablePassLeftSide() {
    return enablePassLeftSide;
  }

  /**
   * Enable type @traffic_sign_pass_right_side
   */
  public boolean getEnablePassRightSide() {
    return enablePassRightSide;
  }

  /**
   * Enable type @traffic_sign_domestic_animals_crossing
   */
  public boolean getEnableDomesticAnimalsCrossing() {
    return enableDomesticAnimalsCrossing;
  }

  /**
   * Enable type @traffic_sign_wild_animals_crossing
   */
  public boolean getEnableWildAnimalsCrossing() {
    return enableWildAnimalsCrossing;
  }

  /**
   * Enable type @traffic_sign_road_works
   */
  public boolean getEnableRoadWorks() {
    return enableRoadWorks;
  }

  /**
   * Enable type @traffic_sign_residential_area
   */
  public boolean getEnableResidentialArea() {
    return enableResidentialArea;
  }

  /**
   * Enable type @traffic_sign_end_of_residential_area
   */
  public boolean getEnableEndOfResidentialArea() {
    return enableEndOfResidentialArea;
  }

  /**
   * Enable type @traffic_sign_right_bend
   */
  public boolean getEnableRightBend() {
    return enableRightBend;
  }

  /**
   * Enable type @traffic_sign_left_bend
   */
  public boolean getEnableLeftBend() {
    // Reads the single left-bend flag only. The double-bend flags have their own getters, and this
    // value does not reflect them.
    return enableLeftBend;
  }

  /**
   * Enable type @traffic_sign_double_bend_right_first
   */
  public boolean getEnableDoubleBendRightFirst() {
    return enableDoubleBendRightFirst;
  }

  /**
   * Enable type @traffic_sign_double_bend_left_first
   */
  public boolean getEnableDoubleBendLeftFirst() {
    return enableDoubleBendLeftFirst;
  }

  /**
   * Enable type @traffic_sign_curvy_road
   */
  public boolean getEnableCurvyRoad() {
    return enableCurvyRoad;
  }

  /**
   * Enable type @traffic_sign_overtaking_by_goods_vehicles_prohibited
   */
  public boolean getEnableOvertakingByGoodsVehiclesProhibited() {
    return enableOvertakingByGoodsVehiclesProhibited;
  }

  /**
   * Enable type @traffic_sign_end_of_prohibition_on_overtaking_for_goods_vehicles
   */
  public boolean getEnableEndOfProhibitionOnOvertakingForGoodsVehicles() {
    // Returns only the goods-vehicle end-of-prohibition flag. The general end-of-prohibition flag
    // is read by getEnableEndOfProhibitionOnOvertaking and may hold a different value.
    return enableEndOfProhibitionOnOvertakingForGoodsVehicles;
  }

  /**
   * Enable type @traffic_sign_dangerous_intersection
   */
  public boolean getEnableDangerousIntersection() {
    return enableDangerousIntersection;
  }

  /**
   * Enable type @traffic_sign_tunnel
   */
  public boolean getEnableTunnel() {
    return enableTunnel;
  }

  /**
   * Enable type @traffic_sign_ferry_terminal
   */
  public boolean getEnableFerryTerminal() {
    return enableFerryTerminal;
  }

  /**
   * Enable type @traffic_sign_narrow_bridge
   */
  public boolean getEnableNarrowBridge() {
    return enableNarrowBridge;
  }

  /**
   * Enable type @traffic_sign_humpback_bridge_bridge
   */
  public boolean getEnableHumpbackBridgeBridge() {
    return enableHumpbackBridgeBridge;
  }

  /**
   * Enable type @traffic_sign_river_bank
   */
  public boolean getEnableRiverBank() {
    return enableRiverBank;
  }

  /**
   * Enable type @traffic_sign_river_bank_left
   */
  public boolean getEnableRiverBankLeft() {
    // The left river bank flag is stored apart from the one read by getEnableRiverBank, so either
    // can be true while the other is false.
    return enableRiverBankLeft;
  }

  /**
   * Enable type @traffic_sign_priority_road
   */
  public boolean getEnablePriorityRoad() {
    return enablePriorityRoad;
  }

  /**
   * Enable type @traffic_sign_intersection
   */
  public boolean getEnableIntersection() {
    // Reads the plain intersection flag only. The minor-road, priority-to-the-right and
    // dangerous-intersection flags each have their own field and getter.
    return enableIntersection;
  }

  /**
   * Enable type @traffic_sign_intersection_with_minor_road
   */
  public boolean getEnableIntersectionWithMinorRoad() {
    return enableIntersectionWithMinorRoad;
  }

  /**
   * Enable type @traffic_sign_intersection_with_priority_to_the_right
   */
  public boolean getEnableIntersectionWithPriorityToTheRight() {
    return enableIntersectionWithPriorityToTheRight;
  }

  /**
   * Enable type @traffic_sign_direction_to_the_right
   */
  public boolean getEnableDirectionToTheRight() {
    return enableDirectionToTheRight;
  }

  /**
   * Enable type @traffic_sign_direction_to_the_left
   */
  public boolean getEnableDirectionToTheLeft() {
    return enableDirectionToTheLeft;
  }

  /**
   * Enable type @traffic_sign_carriageway_narrows
   */
  public boolean getEnableCarriagewayNarrows() {
    // Returns the general narrowing flag. The Right and Left variants are separate fields and are
    // not combined into this result.
    return enableCarriagewayNarrows;
  }

  /**
   * Enable type @traffic_sign_carriageway_narrows_right
   */
  public boolean getEnableCarriagewayNarrowsRight() {
    return enableCarriagewayNarrowsRight;
  }

  /**
   * Enable type @traffic_sign_carriageway_narrows_left
   */
  public boolean getEnableCarriagewayNarrowsLeft() {
    return enableCarriagewayNarrowsLeft;
  }

  /**
   * Enable type @traffic_sign_lane_merge_center
   */
  public boolean getEnableLaneMergeCenter() {
    return enableLaneMergeCenter;
  }

  /**
   * Enable type @traffic_sign_overtaking_prohibited
   */
  public boolean getEnableOvertakingProhibited() {
    // Returns the general overtaking ban flag. The goods-vehicle ban is read by
    // getEnableOvertakingByGoodsVehiclesProhibited and is set independently.
    return enableOvertakingProhibited;
  }

  /**
   * Enable type @traffic_sign_lane_merge_left
   */
  public boolean getEnableLaneMergeLeft() {
    return enableLaneMergeLeft;
  }

  /**
   * Enable type @traffic_sign_lane_merge_right
   */
  public boolean getEnableLaneMergeRight() {
    return enableLaneMergeRight;
  }

  /**
   * Enable type @traffic_sign_end_of_prohibition_on_overtaking
   */
  public boolean getEnableEndOfProhibitionOnOvertaking() {
    return enableEndOfProhibitionOnOvertaking;
  }

  /**
   * Enable type @traffic_sign_protective_overtaking
   */
  public boolean getEnableProtectiveOvertaking() {
    return enableProtectiveOvertaking;
  }

  /**
   * Enable type @traffic_sign_pedestrians
   */
  public boolean getEnablePedestrians() {
    return enablePedestrians;
  }

  /**
   * Enable type @traffic_sign_children
   */
  public boolean getEnableChildren() {
    // enableChildren and enableSchoolZone are separate fields, so this getter says nothing about
    // the school zone flag.
    return enableChildren;
  }

  /**
   * Enable type @traffic_sign_school_zone
   */
  public boolean getEnableSchoolZone() {
    return enableSchoolZone;
  }

  /**
   * Enable type @traffic_sign_cyclists
   */
  public boolean getEnableCyclists() {
    return enableCyclists;
  }

  /**
   * Enable type @traffic_sign_two_way_traffic
   */
  public boolean getEnableTwoWayTraffic() {
    return enableTwoWayTraffic;
  }

  /**
   * Enable type @traffic_sign_railway_crossing_with_gates
   */
  public boolean getEnableRailwayCrossingWithGates() {
    return enableRailwayCrossingWithGates;
  }

  /**
   * Enable type @traffic_sign_railway_crossing_without_gates
   */
  public boolean getEnableRailwayCrossingWithoutGates() {
    return enableRailwayCrossingWithoutGates;
  }

  /**
   * Enable type @traffic_sign_railway_crossing
   */
  public boolean getEnableRailwayCrossing() {
    // Reads the plain railway crossing flag only. The with-gates and without-gates variants, and
    // the separate railroad crossing flag, are each returned by their own getter.
    return enableRailwayCrossing;
  }

  /**
   * Enable type @traffic_sign_tramway
   */
  public boolean getEnableTramway() {
    return enableTramway;
  }

  /**
   * Enable type @traffic_sign_falling_rocks
   */
  public boolean getEnableFallingRocks() {
    // Returns the general falling-rocks flag. The Left and Right variants are distinct fields with
    // their own getters.
    return enableFallingRocks;
  }

  /**
   * Enable type @traffic_sign_falling_rocks_left
   */
  public boolean getEnableFallingRocksLeft() {
    return enableFallingRocksLeft;
  }

  /**
   * Enable type @traffic_sign_falling_rocks_right
   */
  public boolean getEnableFallingRocksRight() {
    return enableFallingRocksRight;
  }

  /**
   * Enable type @traffic_sign_steep_drop_left
   */
  public boolean getEnableSteepDropLeft() {
    return enableSteepDropLeft;
  }

  /**
   * Enable type @traffic_sign_steep_drop_right
   */
  public boolean getEnableSteepDropRight() {
    return enableSteepDropRight;
  }

  /**
   * Enable type @traffic_sign_variable_sign_mechanic_elements
   */
  public boolean getEnableVariableSignMechanicElements() {
    // The mechanic-elements flag is stored apart from the light-elements flag returned by
    // getEnableVariableSignLightElements.
    return enableVariableSignMechanicElements;
  }

  /**
   * Enable type @traffic_sign_slippery_road
   */
  public boolean getEnableSlipperyRoad() {
    return enableSlipperyRoad;
  }

  /**
   * Enable type @traffic_sign_steep_ascent
   */
  public boolean getEnableSteepAscent() {
    // The steep ascent and steep descent flags are independent. This getter reads only the ascent
    // one.
    return enableSteepAscent;
  }

  /**
   * Enable type @traffic_sign_steep_descent
   */
  public boolean getEnableSteepDescent() {
    return enableSteepDescent;
  }

  /**
   * Enable type @traffic_sign_uneven_road
   */
  public boolean getEnableUnevenRoad() {
    return enableUnevenRoad;
  }

  /**
   * Enable type @traffic_sign_hump
   */
  public boolean getEnableHump() {
    // The hump flag is distinct from the speed bump flag returned by getEnableSpeedBump and from
    // the dip flag returned by getEnableDip.
    return enableHump;
  }

  /**
   * Enable type @traffic_sign_dip
   */
  public boolean getEnableDip() {
    return enableDip;
  }

  /**
   * Enable type @traffic_sign_road_floods
   */
  public boolean getEnableRoadFloods() {
    return enableRoadFloods;
  }

  /**
   * Enable type @traffic_sign_icy_road
   */
  public boolean getEnableIcyRoad() {
    return enableIcyRoad;
  }

  /**
   * Enable type @traffic_sign_side_winds
   */
  public boolean getEnableSideWinds() {
    return enableSideWinds;
  }

  /**
   * Enable type @traffic_sign_traffic_congestion
   */
  public boolean getEnableTrafficCongestion() {
    return enableTrafficCongestion;
  }

  /**
   * Enable type @traffic_sign_high_accident_area
   */
  public boolean getEnableHighAccidentArea() {
    return enableHighAccidentArea;
  }

  /**
   * Enable type @traffic_sign_variable_sign_light_elements
   */
  public boolean getEnableVariableSignLightElements() {
    return enableVariableSignLightElements;
  }

  /**
   * Enable type @traffic_sign_priority_over_oncoming_traffic
   */
  public boolean getEnablePriorityOverOncomingTraffic() {
    // Returns the priority-over flag. The priority-for flag, read by the next getter, is a
    // separate field and may disagree.
    return enablePriorityOverOncomingTraffic;
  }

  /**
   * Enable type @traffic_sign_priority_for_oncoming_traffic
   */
  public boolean getEnablePriorityForOncomingTraffic() {
    return enablePriorityForOncomingTraffic;
  }

  /**
   * Enable type @traffic_sign_speed_cam
   */
  public boolean getEnableSpeedCam() {
    return enableSpeedCam;
  }

  /**
   * Enable type @traffic_sign_railroad_crossing
   */
  public boolean getEnableRailroadCrossing() {
    // Reads enableRailroadCrossing, which is declared near the end of the class and is not linked
    // to enableRailwayCrossing or its gate variants.
    return enableRailroadCrossing;
  }

  /**
   * Enable type @traffic_sign_speed_bump
   */
  public boolean getEnableSpeedBump() {
    // Last of the 76 getters, one per field. Each simply returns its field, so a new flag also
    // needs its own getter here.
    return enableSpeedBump;
  }

  /**
   * Two instances are equal exactly when all 76 flags match pairwise. Each check compares
   * primitive booleans with !=, so it needs no boxing and cannot meet a null field.
   */
  @Override
  public boolean equals(Object o) {
    // The identity shortcut skips all 76 comparisons when both references are the same object,
    // which also makes x.equals(x) true at once.
    if (this == o) return true;
    // Requires the exact runtime class, not instanceof, so an instance of a subclass never equals
    // a plain instance even with identical flags. This keeps the result the same in both
    // directions, and a null argument gives false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail, because the class check above has already matched.
    AdasisConfigProfilelongTrafficSignOptions that = (AdasisConfigProfilelongTrafficSignOptions) o;
    // Checks stop at the first differing flag. Comparing a default instance with one built with
    // only enableYield false passes this check, fails the next one, and returns false after two
    // comparisons.
    if (this.enableSpeedLimit != that.enableSpeedLimit) {
      return false;
    }
    if (this.enableYield != that.enableYield) {
      return false;
    }
    if (this.enableStop != that.enableStop) {
      return false;
    }
    if (this.enableTrafficLight != that.enableTrafficLight) {
      return false;
    }
    if (this.enablePedestrianCrossing != that.enablePedestrianCrossing) {
      return false;
    }
    if (this.enableZebra != that.enableZebra) {
      return false;
    }
    if (this.enablePassLeftOrRightSide != that.enablePassLeftOrRightSide) {
      return false;
    }
    if (this.enableDanger != that.enableDanger) {
      return false;
    }
    if (this.enablePassLeftSide != that.enablePassLeftSide) {
      return false;
    }
    if (this.enablePassRightSide != that.enablePassRightSide) {
      return false;
    }
    if (this.enableDomesticAnimalsCrossing != that.enableDomesticAnimalsCrossing) {
      return false;
    }
    if (this.enableWildAnimalsCrossing != that.enableWildAnimalsCrossing) {
      return false;
    }
    if (this.enableRoadWorks != that.enableRoadWorks) {
      return false;
    }
    if (this.enableResidentialArea != that.enableResidentialArea) {
      return false;
    }
    if (this.enableEndOfResidentialArea != that.enableEndOfResidentialArea) {
      return false;
    }
    if (this.enableRightBend != that.enableRightBend) {
      return false;
    }
    if (this.enableLeftBend != that.enableLeftBend) {
      return false;
    }
    if (this.enableDoubleBendRightFirst != that.enableDoubleBendRightFirst) {
      return false;
    }
    if (this.enableDoubleBendLeftFirst != that.enableDoubleBendLeftFirst) {
      return false;
    }
    if (this.enableCurvyRoad != that.enableCurvyRoad) {
      return false;
    }
    // The goods-vehicle overtaking pair is compared here. The general overtaking pair is compared
    // later, and each is its own check.
    if (this.enableOvertakingByGoodsVehiclesProhibited != that.enableOvertakingByGoodsVehiclesProhibited) {
      return false;
    }
    if (this.enableEndOfProhibitionOnOvertakingForGoodsVehicles != that.enableEndOfProhibitionOnOvertakingForGoodsVehicles) {
      return false;
    }
    if (this.enableDangerousIntersection != that.enableDangerousIntersection) {
      return false;
    }
    if (this.enableTunnel != that.enableTunnel) {
      return false;
    }
    if (this.enableFerryTerminal != that.enableFerryTerminal) {
      return false;
    }
    if (this.enableNarrowBridge != that.enableNarrowBridge) {
      return false;
    }
    if (this.enableHumpbackBridgeBridge != that.enableHumpbackBridgeBridge) {
      return false;
    }
    if (this.enableRiverBank != that.enableRiverBank) {
      return false;
    }
    if (this.enableRiverBankLeft != that.enableRiverBankLeft) {
      return false;
    }
    if (this.enablePriorityRoad != that.enablePriorityRoad) {
      return false;
    }
    if (this.enableIntersection != that.enableIntersection) {
      return false;
    }
    if (this.enableIntersectionWithMinorRoad != that.enableIntersectionWithMinorRoad) {
      return false;
    }
    if (this.enableIntersectionWithPriorityToTheRight != that.enableIntersectionWithPriorityToTheRight) {
      return false;
    }
    if (this.enableDirectionToTheRight != that.enableDirectionToTheRight) {
      return false;
    }
    if (this.enableDirectionToTheLeft != that.enableDirectionToTheLeft) {
      return false;
    }
    if (this.enableCarriagewayNarrows != that.enableCarriagewayNarrows) {
      return false;
    }
    if (this.enableCarriagewayNarrowsRight != that.enableCarriagewayNarrowsRight) {
      return false;
    }
    if (this.enableCarriagewayNarrowsLeft != that.enableCarriagewayNarrowsLeft) {
      return false;
    }
    if (this.enableLaneMergeCenter != that.enableLaneMergeCenter) {
      return false;
    }
    if (this.enableOvertakingProhibited != that.enableOvertakingProhibited) {
      return false;
    }
    if (this.enableLaneMergeLeft != that.enableLaneMergeLeft) {
      return false;
    }
    if (this.enableLaneMergeRight != that.enableLaneMergeRight) {
      return false;
    }
    if (this.enableEndOfProhibitionOnOvertaking != that.enableEndOfProhibitionOnOvertaking) {
      return false;
    }
    if (this.enableProtectiveOvertaking != that.enableProtectiveOvertaking) {
      return false;
    }
    if (this.enablePedestrians != that.enablePedestrians) {
      return false;
    }
    if (this.enableChildren != that.enableChildren) {
      return false;
    }
    if (this.enableSchoolZone != that.enableSchoolZone) {
      return false;
    }
    if (this.enableCyclists != that.enableCyclists) {
      return false;
    }
    if (this.enableTwoWayTraffic != that.enableTwoWayTraffic) {
      return false;
    }
    if (this.enableRailwayCrossingWithGates != that.enableRailwayCrossingWithGates) {
      return false;
    }
    if (this.enableRailwayCrossingWithoutGates != that.enableRailwayCrossingWithoutGates) {
      return false;
    }
    // The plain railway crossing flag is compared here. enableRailroadCrossing is checked
    // separately near the end, so a mismatch in either one alone makes the objects unequal.
    if (this.enableRailwayCrossing != that.enableRailwayCrossing) {
      return false;
    }
    if (this.enableTramway != that.enableTramway) {
      return false;
    }
    if (this.enableFallingRocks != that.enableFallingRocks) {
      return false;
    }
    if (this.enableFallingRocksLeft != that.enableFallingRocksLeft) {
      return false;
    }
    if (this.enableFallingRocksRight != that.enableFallingRocksRight) {
      return false;
    }
    if (this.enableSteepDropLeft != that.enableSteepDropLeft) {
      return false;
    }
    if (this.enableSteepDropRight != that.enableSteepDropRight) {
      return false;
    }
    if (this.enableVariableSignMechanicElements != that.enableVariableSignMechanicElements) {
      return false;
    }
    if (this.enableSlipperyRoad != that.enableSlipperyRoad) {
      return false;
    }
    if (this.enableSteepAscent != that.enableSteepAscent) {
      return false;
    }
    if (this.enableSteepDescent != that.enableSteepDescent) {
      return false;
    }
    if (this.enableUnevenRoad != that.enableUnevenRoad) {
      return false;
    }
    if (this.enableHump != that.enableHump) {
      return false;
    }
    if (this.enableDip != that.enableDip) {
      return false;
    }
    if (this.enableRoadFloods != that.enableRoadFloods) {
      return false;
    }
    if (this.enableIcyRoad != that.enableIcyRoad) {
      return false;
    }
    if (this.enableSideWinds != that.enableSideWinds) {
      return false;
    }
    if (this.enableTrafficCongestion != that.enableTrafficCongestion) {
      return false;
    }
    if (this.enableHighAccidentArea != that.enableHighAccidentArea) {
      return false;
    }
    if (this.enableVariableSignLightElements != that.enableVariableSignLightElements) {
      return false;
    }
    if (this.enablePriorityOverOncomingTraffic != that.enablePriorityOverOncomingTraffic) {
      return false;
    }
    if (this.enablePriorityForOncomingTraffic != that.enablePriorityForOncomingTraffic) {
      return false;
    }
    if (this.enableSpeedCam != that.enableSpeedCam) {
      return false;
    }
    if (this.enableRailroadCrossing != that.enableRailroadCrossing) {
      return false;
    }
    // This is the last field check. A flag newly added to the class is left out of equality until
    // a matching check is added before the final return.
    if (this.enableSpeedBump != that.enableSpeedBump) {
      return false;
    }
    // Reached only when all 76 flags agree. For example, two instances from the no-argument
    // constructor arrive here and compare equal.
    return true;
  }

  /**
   * Hashes exactly the fields that equals compares, so equal instances always get equal hash
   * codes, as HashMap and HashSet require.
   */
  @Override
  public int hashCode() {
    // Objects.hash boxes each boolean into a varargs Object array and folds it as result = 31 *
    // result + element hash, starting at 1, where a Boolean hashes to 1231 for true and 1237 for
    // false. With the first two flags true, the running value is 31*1+1231 = 1262, then
    // 31*1262+1231 = 40353. Over 76 fields the int wraps silently, which hashing tolerates.
    // Swapping two entries in this list changes the hash but not equality. Each call builds a new
    // array and recomputes the result, with nothing cached.
    return Objects.hash(
      enableSpeedLimit,
      enableYield,
      enableStop,
      enableTrafficLight,
      enablePedestrianCrossing,
      enableZebra,
      enablePassLeftOrRightSide,
      enableDanger,
      enablePassLeftSide,
      enablePassRightSide,
      enableDomesticAnimalsCrossing,
      enableWildAnimalsCrossing,
      enableRoadWorks,
      enableResidentialArea,
      enableEndOfResidentialArea,
      enableRightBend,
      enableLeftBend,
      enableDoubleBendRightFirst,
      enableDoubleBendLeftFirst,
      enableCurvyRoad,
      enableOvertakingByGoodsVehiclesProhibited,
      enableEndOfProhibitionOnOvertakingForGoodsVehicles,
      enableDangerousIntersection,
      enableTunnel,
      enableFerryTerminal,
      enableNarrowBridge,
      enableHumpbackBridgeBridge,
      enableRiverBank,
      enableRiverBankLeft,
      enablePriorityRoad,
      enableIntersection,
      enableIntersectionWithMinorRoad,
      enableIntersectionWithPriorityToTheRight,
      enableDirectionToTheRight,
      enableDirectionToTheLeft,
      enableCarriagewayNarrows,
      enableCarriagewayNarrowsRight,
      enableCarriagewayNarrowsLeft,
      enableLaneMergeCenter,
      enableOvertakingProhibited,
      enableLaneMergeLeft,
      enableLaneMergeRight,
      enableEndOfProhibitionOnOvertaking,
      enableProtectiveOvertaking,
      enablePedestrians,
      enableChildren,
      enableSchoolZone,
      enableCyclists,
      enableTwoWayTraffic,
      enableRailwayCrossingWithGates,
      enableRailwayCrossingWithoutGates,
      enableRailwayCrossing,
      enableTramway,
      enableFallingRocks,
      enableFallingRocksLeft,
      enableFallingRocksRight,
      enableSteepDropLeft,
      enableSteepDropRight,
      enableVariableSignMechanicElements,
      enableSlipperyRoad,
      enableSteepAscent,
      enableSteepDescent,
      enableUnevenRoad,
      enableHump,
      enableDip,
      enableRoadFloods,
      enableIcyRoad,
      enableSideWinds,
      enableTrafficCongestion,
      enableHighAccidentArea,
      enableVariableSignLightElements,
      enablePriorityOverOncomingTraffic,
      enablePriorityForOncomingTraffic,
      enableSpeedCam,
      enableRailroadCrossing,
      enableSpeedBump
    );
  }

  /**
   * Produces a bracketed, comma-separated list of label and value pairs in field order. It starts
   * with "[enableSpeedLimit: " and ends with the enableSpeedBump entry followed by "]".
   * RecordUtils.fieldToString decides how each boolean is rendered.
   */
  @Override
  public String toString() {
    // Labels are string literals, not derived from the field names, so renaming a field leaves its
    // old label here until it is edited by hand. The string is rebuilt from scratch on every call.
    return "["
      + "enableSpeedLimit: " + RecordUtils.fieldToString(enableSpeedLimit)
      + ", " + "enableYield: " + RecordUtils.fieldToString(enableYield)
      + ", " + "enableStop: " + RecordUtils.fieldToString(enableStop)
      + ", " + "enableTrafficLight: " + RecordUtils.fieldToString(enableTrafficLight)
      + ", " + "enablePedestrianCrossing: " + RecordUtils.fieldToString(enablePedestrianCrossing)
      + ", " + "enableZebra: " + RecordUtils.fieldToString(enableZebra)
      + ", " + "enablePassLeftOrRightSide: " + RecordUtils.fieldToString(enablePassLeftOrRightSide)
      + ", " + "enableDanger: " + RecordUtils.fieldToString(enableDanger)
      + ", " + "enablePassLeftSide: " + RecordUtils.fieldToString(enablePassLeftSide)
      + ", " + "enablePassRightSide: " + RecordUtils.fieldToString(enablePassRightSide)
      + ", " + "enableDomesticAnimalsCrossing: " + RecordUtils.fieldToString(enableDomesticAnimalsCrossing)
      + ", " + "enableWildAnimalsCrossing: " + RecordUtils.fieldToString(enableWildAnimalsCrossing)
      + ", " + "enableRoadWorks: " + RecordUtils.fieldToString(enableRoadWorks)
      + ", " + "enableResidentialArea: " + RecordUtils.fieldToString(enableResidentialArea)
      + ", " + "enableEndOfResidentialArea: " + RecordUtils.fieldToString(enableEndOfResidentialArea)
      + ", " + "enableRightBend: " + RecordUtils.fieldToString(enableRightBend)
      + ", " + "enableLeftBend: " + RecordUtils.fieldToString(enableLeftBend)
      + ", " + "enableDoubleBendRightFirst: " + RecordUtils.fieldToString(enableDoubleBendRightFirst)
      + ", " + "enableDoubleBendLeftFirst: " + RecordUtils.fieldToString(enableDoubleBendLeftFirst)
      + ", " + "enableCurvyRoad: " + RecordUtils.fieldToString(enableCurvyRoad)
      + ", " + "enableOvertakingByGoodsVehiclesProhibited: " + RecordUtils.fieldToString(enableOvertakingByGoodsVehiclesProhibited)
      + ", " + "enableEndOfProhibitionOnOvertakingForGoodsVehicles: " + RecordUtils.fieldToString(enableEndOfProhibitionOnOvertakingForGoodsVehicles)
      + ", " + "enableDangerousIntersection: " + RecordUtils.fieldToString(enableDangerousIntersection)
      + ", " + "enableTunnel: " + RecordUtils.fieldToString(enableTunnel)
      + ", " + "enableFerryTerminal: " + RecordUtils.fieldToString(enableFerryTerminal)
      + ", " + "enableNarrowBridge: " + RecordUtils.fieldToString(enableNarrowBridge)
      + ", " + "enableHumpbackBridgeBridge: " + RecordUtils.fieldToString(enableHumpbackBridgeBridge)
      + ", " + "enableRiverBank: " + RecordUtils.fieldToString(enableRiverBank)
      + ", " + "enableRiverBankLeft: " + RecordUtils.fieldToString(enableRiverBankLeft)
      + ", " + "enablePriorityRoad: " + RecordUtils.fieldToString(enablePriorityRoad)
      + ", " + "enableIntersection: " + RecordUtils.fieldToString(enableIntersection)
      + ", " + "enableIntersectionWithMinorRoad: " + RecordUtils.fieldToString(enableIntersectionWithMinorRoad)
      + ", " + "enableIntersectionWithPriorityToTheRight: " + RecordUtils.fieldToString(enableIntersectionWithPriorityToTheRight)
      + ", " + "enableDirectionToTheRight: " + RecordUtils.fieldToString(enableDirectionToTheRight)
      + ", " + "enableDirectionToTheLeft: " + RecordUtils.fieldToString(enableDirectionToTheLeft)
      + ", " + "enableCarriagewayNarrows: " + RecordUtils.fieldToString(enableCarriagewayNarrows)
      + ", " + "enableCarriagewayNarrowsRight: " + RecordUtils.fieldToString(enableCarriagewayNarrowsRight)
      + ", " + "enableCarriagewayNarrowsLeft: " + RecordUtils.fieldToString(enableCarriagewayNarrowsLeft)
      + ", " + "enableLaneMergeCenter: " + RecordUtils.fieldToString(enableLaneMergeCenter)
      + ", " + "enableOvertakingProhibited: " + RecordUtils.fieldToString(enableOvertakingProhibited)
      + ", " + "enableLaneMergeLeft: " + RecordUtils.fieldToString(enableLaneMergeLeft)
      + ", " + "enableLaneMergeRight: " + RecordUtils.fieldToString(enableLaneMergeRight)
      + ", " + "enableEndOfProhibitionOnOvertaking: " + RecordUtils.fieldToString(enableEndOfProhibitionOnOvertaking)
      + ", " + "enableProtectiveOvertaking: " + RecordUtils.fieldToString(enableProtectiveOvertaking)
      + ", " + "enablePedestrians: " + RecordUtils.fieldToString(enablePedestrians)
      + ", " + "enableChildren: " + RecordUtils.fieldToString(enableChildren)
      + ", " + "enableSchoolZone: " + RecordUtils.fieldToString(enableSchoolZone)
      + ", " + "enableCyclists: " + RecordUtils.fieldToString(enableCyclists)
      + ", " + "enableTwoWayTraffic: " + RecordUtils.fieldToString(enableTwoWayTraffic)
      + ", " + "enableRailwayCrossingWithGates: " + RecordUtils.fieldToString(enableRailwayCrossingWithGates)
      + ", " + "enableRailwayCrossingWithoutGates: " + RecordUtils.fieldToString(enableRailwayCrossingWithoutGates)
      + ", " + "enableRailwayCrossing: " + RecordUtils.fieldToString(enableRailwayCrossing)
      + ", " + "enableTramway: " + RecordUtils.fieldToString(enableTramway)
      + ", " + "enableFallingRocks: " + RecordUtils.fieldToString(enableFallingRocks)
      + ", " + "enableFallingRocksLeft: " + RecordUtils.fieldToString(enableFallingRocksLeft)
      + ", " + "enableFallingRocksRight: " + RecordUtils.fieldToString(enableFallingRocksRight)
      + ", " + "enableSteepDropLeft: " + RecordUtils.fieldToString(enableSteepDropLeft)
      + ", " + "enableSteepDropRight: " + RecordUtils.fieldToString(enableSteepDropRight)
      + ", " + "enableVariableSignMechanicElements: " + RecordUtils.fieldToString(enableVariableSignMechanicElements)
      + ", " + "enableSlipperyRoad: " + RecordUtils.fieldToString(enableSlipperyRoad)
      + ", " + "enableSteepAscent: " + RecordUtils.fieldToString(enableSteepAscent)
      + ", " + "enableSteepDescent: " + RecordUtils.fieldToString(enableSteepDescent)
      + ", " + "enableUnevenRoad: " + RecordUtils.fieldToString(enableUnevenRoad)
      + ", " + "enableHump: " + RecordUtils.fieldToString(enableHump)
      + ", " + "enableDip: " + RecordUtils.fieldToString(enableDip)
      + ", " + "enableRoadFloods: " + RecordUtils.fieldToString(enableRoadFloods)
      + ", " + "enableIcyRoad: " + RecordUtils.fieldToString(enableIcyRoad)
      + ", " + "enableSideWinds: " + RecordUtils.fieldToString(enableSideWinds)
      + ", " + "enableTrafficCongestion: " + RecordUtils.fieldToString(enableTrafficCongestion)
      + ", " + "enableHighAccidentArea: " + RecordUtils.fieldToString(enableHighAccidentArea)
      + ", " + "enableVariableSignLightElements: " + RecordUtils.fieldToString(enableVariableSignLightElements)
      + ", " + "enablePriorityOverOncomingTraffic: " + RecordUtils.fieldToString(enablePriorityOverOncomingTraffic)
      + ", " + "enablePriorityForOncomingTraffic: " + RecordUtils.fieldToString(enablePriorityForOncomingTraffic)
      + ", " + "enableSpeedCam: " + RecordUtils.fieldToString(enableSpeedCam)
      + ", " + "enableRailroadCrossing: " + RecordUtils.fieldToString(enableRailroadCrossing)
      + ", " + "enableSpeedBump: " + RecordUtils.fieldToString(enableSpeedBump)
      + "]";
  }
}
