/*
 * Exposes a model's id as a long through getIdOfModel.
 */
package com.minelio.model;

public interface ModelWithId {

    long getIdOfModel();
}
