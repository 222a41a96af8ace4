package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * A quiz balance; nothing in it is read yet.
 */
public class PSimQuizBean implements Serializable {
}
