/*
 * An empty activity marked deprecated that declares no members of its own.
 */
package in.cyvino.inicio.dummy;

import androidx.appcompat.app.AppCompatActivity;

@Deprecated
public class WebviewPrintActivity extends AppCompatActivity {
}
