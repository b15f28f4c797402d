package com.obraren.sceneadsdk.base.beans;

import java.io.Serializable;

/**
 * A prize that the winning dialog shows.
 */
public class GeneralWinningDialogBean implements Serializable {
}
