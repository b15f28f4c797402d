package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * Stand-in for MiPush's command result: the command, its result code (0 is success) and its
 * arguments, for "register" the reg id.
 */
public class MiPushCommandMessage {

    private final String command;

    private final long resultCode;

    private final List<String> commandArguments;

    MiPushCommandMessage(String command, long resultCode, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.commandArguments = commandArguments;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
