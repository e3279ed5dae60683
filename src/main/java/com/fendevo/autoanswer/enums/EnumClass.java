package com.fendevo.autoanswer.enums;

/**
 * Enum 클래스를 모아놓은 클래스이다.
 */
public class EnumClass
{
    /**
     * Command states as names; CommandResult maps an unknown or empty state text to Progress.
     */
    public enum CommandState
    {
        Created, Started, UpdateRequested, Finished, Poisoned, Error, Progress
    }
}
