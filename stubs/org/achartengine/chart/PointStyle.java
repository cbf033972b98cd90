// Stand-in for AChartEngine (org.achartengine, with per-value colour hooks), written from this project's calls.
package org.achartengine.chart;

/** How each data point of a line is marked. */
public enum PointStyle {
    CIRCLE
}
