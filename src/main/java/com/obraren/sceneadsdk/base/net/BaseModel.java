package com.obraren.sceneadsdk.base.net;

import java.io.Serializable;

/**
 * Base of the models that BaseNetService.get and post parse a response's data into.
 */
public class BaseModel implements Serializable {
}
