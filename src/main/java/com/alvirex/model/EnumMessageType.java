/*
 * Names nine message kinds as enum constants, without fields or methods.
 */
package com.alvirex.model;

public enum EnumMessageType {
    URL,
    NEW_VOUCHER,
    QUERY_VOUCHER,
    CASHIER,
    BALANCE_SHEET,
    PROFIT_STATEMENT,
    CASH_FLOW,
    SUBJECT_BALANCE,
    INVOICE;
}
