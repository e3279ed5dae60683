/*
 * Lists the four kinds of automatic answering as enum constants.
 */
package com.fendevo.autoanswer.enums;

public enum AutoAnswerType {
    바로풀기_자동답변, 바로풀기_답변도우미,
    바풀공부방, 세컷진단
}
