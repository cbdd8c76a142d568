// Stand-in for the Getui push SDK's command-result message (push service, not served): only the
// parameter type of GTIntentService.onReceiveCommandResult; no command result ever arrives.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
