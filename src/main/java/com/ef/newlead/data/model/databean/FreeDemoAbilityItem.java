// App class absent from the first commit: the teacher's comment texts for one skill at levels three, four and five.
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class FreeDemoAbilityItem {
    @SerializedName(value = "level_three", alternate = {"levelThree", "3"})
    String levelThree;
    @SerializedName(value = "level_four", alternate = {"levelFour", "4"})
    String levelFour;
    @SerializedName(value = "level_five", alternate = {"levelFive", "5"})
    String levelFive;

    public String getLevelThree() {
        return levelThree;
    }

    public String getLevelFour() {
        return levelFour;
    }

    public String getLevelFive() {
        return levelFive;
    }
}
