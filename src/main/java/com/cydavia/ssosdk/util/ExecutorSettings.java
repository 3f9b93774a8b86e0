package com.cydavia.ssosdk.util;

/**
 * Thread count setting derived from the number of processors
 */
public final class ExecutorSettings {
  // twice the number of cpu cores plus one, up to a maximum number of 8
  public static final int threadCount = computeThreadCount();

  public static int computeThreadCount() {
    int cpuCount = Runtime.getRuntime().availableProcessors();
    // For example, 2 cores give 5 threads, while 4 or more cores give 9 or more, capped at 8.
    int threadCount = cpuCount * 2 + 1;
    return threadCount <= 8 ? threadCount : 8;
  }
}
