// Stand-in for cn.sharesdk.onekeyshare.OnekeyShareTheme (ShareSDK onekeyshare): a plain stand-in
// written from the app's calls.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
