/*
 * Snapshot of one load target's statistics, copied from LoadUILoadTargetData at construction and
 * exposed through bean getters for report fields. Standard deviation and failure ratio are rounded
 * to the nearest whole number when copied. The median is rounded only when it is read, and the
 * percentiles are returned as text with two decimals.
 */
package com.eviware.soapui.reporting.reports.support;

import com.eviware.soapui.reporting.reports.loadui.model.LoadUILoadTargetData;

/**
 * This class is responsible for building an LoadTarget entry on the template
 * ds.
 */
public class LoadUILoadTargetWrapper {
    private String targetName;
    private long requestsCount;
    private long minTime;
    private long maxTime;
    private long averageTime;
    private long standardDeviation;
    private double median;
    private double percentile98;
    private double percentile90;
    private double percentile95;
    private long failuresCount;
    private long failuresRatio;

    public LoadUILoadTargetWrapper(LoadUILoadTargetData target) {
        targetName = target.getTargetName();
        requestsCount = target.getRequestsCount();
        minTime = target.getMinTime();
        maxTime = target.getMaxTime();
        averageTime = target.getAverageTime();
        standardDeviation = Math.round(target.getStandardDeviation());
        percentile90 = target.getPercintile90();
        percentile95 = target.getPercintile95();
        percentile98 = target.getPercintile98();
        failuresCount = target.getFailuresCount();
        median = target.getMedian();
        // The failure ratio is stored as a whole number, so any fraction is rounded away.
        failuresRatio = Math.round(target.getFailuresRatio());
    }

    public String getTargetName() {
        return targetName;
    }

    public long getRequestsCount() {
        return requestsCount;
    }

    public long getMinTime() {
        return minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public long getAverageTime() {
        return averageTime;
    }

    public long getStandardDeviation() {
        return standardDeviation;
    }

    public String getpercentile98() {
        // Two decimals: a percentile of 123.456 is returned as "123.46".
        return String.format("%.2f", percentile98);
    }

    public String getPercentile90() {
        return String.format("%.2f", percentile90);
    }

    public String getPercentile95() {
        return String.format("%.2f", percentile95);
    }

    public long getFailuresCount() {
        return failuresCount;
    }

    public long getFailuresRatio() {
        return failuresRatio;
    }

    public long getMedianTime() {
        // The median is kept as a double and rounded here, so 12.5 gives 13.
        return Math.round(median);
    }

}
