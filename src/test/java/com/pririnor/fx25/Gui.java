package com.pririnor.fx25;

import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.view.FX25Frame;
import com.pririnor.fx25.view.ToolbarPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's own window the way a user does: it starts the program once through Main,
 * finds components by what they show, clicks them and answers the dialogs they open.
 */
public final class Gui {

    private static FX25Frame frame;

    private Gui() {
    }

    public static synchronized FX25Frame frame() throws Exception {
        if (frame == null) {
            // The port list is read once, so the controller must be there first.
            Controller.start();
            Main.main(new String[0]);
            frame = (FX25Frame) waitFor(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (f instanceof FX25Frame && f.isShowing()) {
                        return f;
                    }
                }
                return null;
            });
            flush();
        }
        return frame;
    }

    /** Default configuration, shown by every tab, as after New. */
    public static void reset() throws Exception {
        final ToolbarPanel toolbar = find(frame(), ToolbarPanel.class, c -> true);
        onEdt(() -> {
            FX25Model.getInstance().resetModels();
            toolbar.firePropertyChange("resetConfig", true, false);
            toolbar.updateFX25Type(0);
            return null;
        });
        flush();
    }

    /** Lets the chains of invokeLater that the panels post run to their end. */
    public static void flush() throws Exception {
        for (int i = 0; i < 20; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    public static <T> T waitFor(Callable<T> probe) throws Exception {
        return waitFor(probe, 20);
    }

    public static <T> T waitFor(Callable<T> probe, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            T value = onEdt(probe);
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** First component of the type, depth first, that matches. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test((T) root)) {
            return (T) root;
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static AbstractButton button(Component root, String textOrTip) {
        return find(root, AbstractButton.class,
                b -> textOrTip.equals(b.getText()) || textOrTip.equals(b.getToolTipText()));
    }

    /** The tabbed pane whose first tab has this title. */
    public static JTabbedPane tabs(Component root, String firstTitle) {
        return find(root, JTabbedPane.class, t -> t.getTabCount() > 0 && firstTitle.equals(t.getTitleAt(0)));
    }

    /** Clicks later on the event thread, since the click may open a modal dialog. */
    public static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Presses the mouse on a list row, as a user ticks an entry. */
    public static void press(JList<?> list, int index) throws Exception {
        onEdt(() -> {
            java.awt.Rectangle cell = list.getCellBounds(index, index);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0,
                    cell.x + 1, cell.y + 1, 1, false));
            return null;
        });
    }

    /** A component of the type inside a dialog that is showing now. */
    public static <T extends Component> T inDialog(Class<T> type) throws Exception {
        return inDialog(type, 20);
    }

    public static <T extends Component> T inDialog(Class<T> type, int seconds) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w != frame && w.isShowing()) {
                    T found = find(w, type, c -> true);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }, seconds);
    }

    /** Picks the file in the file chooser that is showing. */
    public static void choose(File file) throws Exception {
        JFileChooser chooser = inDialog(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        waitFor(() -> chooser.isShowing() ? null : true);
    }

    /** Answers the option pane that is showing and returns its message. */
    public static String answer(int option) throws Exception {
        return answer(option, 20);
    }

    /** Answers the option pane that shows within the time and returns its message. */
    public static String answer(int option, int seconds) throws Exception {
        JOptionPane pane = inDialog(JOptionPane.class, seconds);
        String message = String.valueOf(pane.getMessage());
        onEdt(() -> {
            pane.setValue(option);
            return null;
        });
        waitFor(() -> pane.isShowing() ? null : true);
        return message;
    }
}
