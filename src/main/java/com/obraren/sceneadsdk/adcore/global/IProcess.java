package com.obraren.sceneadsdk.adcore.global;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's processes, by their name's suffix, that run no part of the SDK: the keep-alive and push
 * processes.
 */
public interface IProcess {

    Set<String> DONE_INIT_PROCESS = new HashSet<>(Arrays.asList("daemon", "pushservice"));
}
