package com.obraren.sceneadsdk.base.beans.qzxsign;

import java.io.Serializable;

/**
 * What the alternative (qzx) sign-in dialog shows.
 */
public class QzxSignInDialogBean implements Serializable {
}
