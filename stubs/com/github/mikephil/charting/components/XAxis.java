// Stand-in for MPAndroidChart 3.0: the x axis; on a radar chart its labels name the spokes.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
