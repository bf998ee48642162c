package core.base.common.support.display;

/**
 * Text size chosen by the user (the value saved under "LOCAL_TEXT_SIZE").
 */
public class TextSizeConfig {

    public static int textSize;
}
