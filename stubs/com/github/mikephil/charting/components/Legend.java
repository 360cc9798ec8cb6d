// Stand-in for MPAndroidChart 3.0: the legend listing the chart's data sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
