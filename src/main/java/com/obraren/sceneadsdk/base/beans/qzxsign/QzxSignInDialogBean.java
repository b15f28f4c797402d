package com.obraren.sceneadsdk.base.beans.qzxsign;

import com.obraren.sceneadsdk.base.beans.sign.SignInDialogBean;

/**
 * What the alternative (qzx) sign-in dialog shows: the same as the sign-in dialog.
 */
public class QzxSignInDialogBean extends SignInDialogBean {
}
