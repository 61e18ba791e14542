package libs.mjn.prettydialog;

/**
 * Stand-in for PrettyDialog's button callback (an outside UI library).
 */
public interface PrettyDialogCallback {

    void onClick();
}
