package com.solvetix.worldregen;

import java.util.Arrays;
import java.util.List;

import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/** Runs a test on each server version that nms/ has an adapter for. */
@RunWith(Parameterized.class)
public abstract class EachVersion
{
    @Parameterized.Parameters(name = "{0}")
    public static List<String> versions()
    {
        // Each test in a subclass runs once per entry and is named by it; the stub server is
        // started with this same string.
        return Arrays.asList("v1_13_R2", "v1_14_R1", "v1_15_R1");
    }

    @Parameterized.Parameter
    public String version;
}
