package com.brareto.network.template;

/**
 * Stands where StatusResponseChecker would for servers whose answers carry no "status" field
 * (SecondResult); their code is checked by SecondSubscribe.
 */
public class PlaceholderChecker extends NoopInterceptor {
}
