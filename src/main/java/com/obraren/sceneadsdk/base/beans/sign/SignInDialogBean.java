package com.obraren.sceneadsdk.base.beans.sign;

import java.io.Serializable;

/**
 * What the sign-in dialog shows.
 */
public class SignInDialogBean implements Serializable {
}
