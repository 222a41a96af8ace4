package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * The detail of a balance row; nothing in it is read yet.
 */
public class MoneyProfitDetail implements Serializable {
}
