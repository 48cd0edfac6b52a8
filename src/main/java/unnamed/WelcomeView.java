package unnamed;

/**
 * 启动界面（WelcomeActivity）
 */
public interface WelcomeView {
}
