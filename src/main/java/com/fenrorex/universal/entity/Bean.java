package com.fenrorex.universal.entity;

import java.io.Serializable;

/**
 * Base of the SDK's data objects.
 */
public class Bean implements Serializable
{
}
