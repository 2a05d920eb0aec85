package com.yzx.platfrom.verify;

/** Stand-in for the YZX SDK's product query result: nothing reads it. */
public class NTProductQueryResult {
}
