/*
 * Home data listing units and a point count, where getPoints turns a missing (null) count into 0.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

public class UnitHome {
    List<Unit> units;

    Integer points;



    public int getPoints() {
        return points == null ? 0 : points;
    }

    public List<Unit> getUnits() {
        return units;
    }
}
