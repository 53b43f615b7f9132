package com.ixleria.shuangyu.common.entity;

import java.io.Serializable;

/**
 * Marker for the data entities of the app. They travel in Intents and Bundles
 * (putSerializable/getSerializableExtra), so every entity is Serializable.
 */
public interface IEntity extends Serializable {
}
