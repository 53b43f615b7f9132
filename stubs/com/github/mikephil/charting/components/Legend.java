// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves.
package com.github.mikephil.charting.components;

/** The row of colour keys with the data-set labels under a chart. */
public class Legend extends ComponentBase {
}
