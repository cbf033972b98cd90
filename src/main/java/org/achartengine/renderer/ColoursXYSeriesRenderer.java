package org.achartengine.renderer;

import android.graphics.Color;

/**
 * With isUseColor on, y values outside the warning range take warningColor for both point and
 * value text.
 */
public class ColoursXYSeriesRenderer extends XYSeriesRenderer {
	private int warningColor = Color.RED;
	private int chartValueTextColor = Color.WHITE;
	private int pointColor = Color.GREEN;
	
	private boolean isUseColor=false;
	private double warningMinValue = -100;
	private double warningMaxValue = 100;

	@Override
	public int getColorByYValue(double y) {

		if (isUseColor) {
			// Bounds are exclusive, so with the defaults y = 100 keeps pointColor and 100.5 gets
			// warningColor. Nothing keeps min at or below max; if min exceeds max, every y is a
			// warning.
			if (y > warningMaxValue || y < warningMinValue) {
				return warningColor;
			} else {
				return pointColor;
			}
		}
		return pointColor;
	}

	@Override
	public int getChartValuesTextColor(double y) {
		if (isUseColor) {
			if (y > warningMaxValue || y < warningMinValue) {
				return warningColor;
			} else {
				return chartValueTextColor;
			}
		}
		return chartValueTextColor;
	}

	public int getWarningColor() {
		return warningColor;
	}

	public void setWarningColor(int warningColor) {
		this.warningColor = warningColor;
	}

	public boolean isUseColor() {
		return isUseColor;
	}

	public void setUseColor(boolean isUseColor) {
		this.isUseColor = isUseColor;
	}
	/**
	 * Float overloads widen to double and set the same field as the double setters.
	 */
	public void setWarningMinValue(float warningMinValue) {
		this.warningMinValue = warningMinValue;
	}
	public double getWarningMinValue() {
		return warningMinValue;
	}

	public void setWarningMinValue(double warningMinValue) {
		this.warningMinValue = warningMinValue;
	}

	public double getWarningMaxValue() {
		return warningMaxValue;
	}

	public void setWarningMaxValue(double warningMaxValue) {
		this.warningMaxValue = warningMaxValue;
	}
	public void setWarningMaxValue(float warningMaxValue) {
		this.warningMaxValue = warningMaxValue;
	}


	public int getChartValueTextColor() {
		return chartValueTextColor;
	}


	public void setChartValueTextColor(int chartValueTextColor) {
		this.chartValueTextColor = chartValueTextColor;
	}

    /**
     * @return 折线和图标的颜色（warningColor警告除外）
     */
    public int getPointColor() {
        return pointColor;
    }

    /**
     * 设置折线和图标的颜色（warningColor警告除外）
     * @param pointColor
     */
    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }
}
