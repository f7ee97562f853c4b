package View;

import Model.Definicao;
import Model.Jogador;
import Model.Quadro;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.text.DefaultCaret;

/**
 * Tela principal do jogador: conexão, placar, palavra e definições da rodada, votação e mensagens.
 **/
public class TelaPrincipal extends JFrame {

    // Pontuação que dá a vitória na partida.
    public static final int PONTUACAO_VENCEDORA = 3;
    // Controlador que recebe as ações do usuário.
    protected AtorJogador ator;
    protected JTextField campoNome = new JTextField(10);
    protected JButton botaoConectar = new JButton("Conectar");
    protected JButton botaoIniciar = new JButton("Iniciar partida");
    protected JButton botaoDesconectar = new JButton("Desconectar");
    // Nomes dos jogadores nas posições 1 a 3 e suas linhas no placar.
    protected String[] nomes = new String[3];
    protected JLabel[] placar = {new JLabel(" "), new JLabel(" "), new JLabel(" ")};
    protected JTextField campoPalavra = new JTextField(12);
    protected JTextField campoDefinicao = new JTextField(25);
    protected JButton botaoEnviar = new JButton("Enviar definição");
    protected DefaultListModel<String> definicoes = new DefaultListModel<String>();
    protected JList<String> listaDefinicoes = new JList<String>(definicoes);
    protected JButton botaoVotar = new JButton("Votar");
    protected JTextArea mensagens = new JTextArea(6, 50);

    public TelaPrincipal(AtorJogador ator) {
        super("Dicionário");
        this.ator = ator;
        // Closing any one window ends the whole JVM, including other players' windows in the same
        // process.
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        JPanel conexao = new JPanel();
        conexao.add(new JLabel("Nome:"));
        conexao.add(campoNome);
        conexao.add(botaoConectar);
        conexao.add(botaoIniciar);
        conexao.add(botaoDesconectar);

        JPanel definicao = new JPanel();
        definicao.add(new JLabel("Palavra:"));
        definicao.add(campoPalavra);
        definicao.add(new JLabel("Definição:"));
        definicao.add(campoDefinicao);
        definicao.add(botaoEnviar);

        JPanel rodada = new JPanel(new BorderLayout());
        rodada.add(definicao, BorderLayout.NORTH);
        rodada.add(new JScrollPane(listaDefinicoes), BorderLayout.CENTER);
        rodada.add(botaoVotar, BorderLayout.SOUTH);

        JPanel rodape = new JPanel(new BorderLayout());
        JPanel painelPlacar = new JPanel(new GridLayout(1, 3));
        for (JLabel linha : placar) {
            painelPlacar.add(linha);
        }
        rodape.add(painelPlacar, BorderLayout.NORTH);
        rodape.add(new JScrollPane(mensagens), BorderLayout.CENTER);

        add(conexao, BorderLayout.NORTH);
        add(rodada, BorderLayout.CENTER);
        add(rodape, BorderLayout.SOUTH);

        listaDefinicoes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mensagens.setEditable(false);
        // Mostra sempre a última mensagem, também as que chegam pela thread da rede.
        ((DefaultCaret) mensagens.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        // Tudo da rodada fica desabilitado até a partida começar.
        campoPalavra.setEnabled(false);
        campoDefinicao.setEnabled(false);
        botaoEnviar.setEnabled(false);
        botaoVotar.setEnabled(false);

        botaoConectar.addActionListener(e -> conectar());
        botaoIniciar.addActionListener(e -> ator.iniciarPartida());
        botaoDesconectar.addActionListener(e -> ator.desconectar());
        botaoEnviar.addActionListener(e -> enviarDefinicao());
        botaoVotar.addActionListener(e -> votar());
        pack();
    }

    //Abre a tela.
    public void inicia() {
        setVisible(true);
    }

    /**
     * Mostra uma mensagem ao usuário; chamado também pela thread da rede, por isso não abre diálogo.
     * @param msg
     */
    public void notificar(String msg) {
        mensagens.append(msg + "\n");
    }

    protected void conectar() {
        String nome = campoNome.getText().trim();
        // A blank or all-space name never reaches the server.
        if (nome.isEmpty()) {
            notificar("Informe o seu nome.");
        } else {
            ator.conectar(nome);
        }
    }

    /**
     * Mostra os jogadores da partida no placar, com 0 pontos.
     */
    public void atualizarNomesPlacar(String nomeJogador1, String nomeJogador2, String nomeJogador3) {
        // Kept in position order; placar columns are later matched by name, so names must differ
        // within a match.
        nomes = new String[]{nomeJogador1, nomeJogador2, nomeJogador3};
        for (int i = 0; i < 3; i++) {
            placar[i].setText(nomes[i] + ": 0");
        }
    }

    /**
     * Atualiza os pontos dos jogadores que estão no quadro; os demais mantêm o que mostram.
     */
    public void atualizaPlacar(Quadro quadro) {
        // With two equal names, both columns would show the score of the last matching player.
        for (Jogador j : quadro.getPalavra().getAllKeys()) {
            for (int i = 0; i < 3; i++) {
                if (j.getNome().equals(nomes[i])) {
                    placar[i].setText(nomes[i] + ": " + j.getPontuacao());
                }
            }
        }
    }

    // Habilita a definição; a palavra só é escrita pelo líder.
    public void habilitaBotoes() {
        campoPalavra.setEnabled(true);
        campoPalavra.setEditable(false);
        campoDefinicao.setEnabled(true);
        botaoEnviar.setEnabled(true);
    }

    /**
     * Calls habilitaBotoes first because it turns editing off; only then is the word made
     * editable.
     */
    public void habilitaBotoesLider() {
        habilitaBotoes();
        campoPalavra.setEditable(true);
    }

    protected void enviarDefinicao() {
        String palavra = campoPalavra.getText().trim();
        String texto = campoDefinicao.getText().trim();
        // The turn check comes first, so an out-of-turn click gets that message even with empty
        // fields.
        if (!ator.verificaVez()) {
            notificar("Não é a sua vez.");
            return;
        }
        // Only the leader must give a word; what the others type in that field is ignored.
        if (texto.isEmpty() || (ator.verificaLider() && palavra.isEmpty())) {
            notificar("Preencha a palavra e a definição.");
            return;
        }
        if (ator.verificaLider()) {
            ator.setPalavraEscolhida(palavra);
        }
        ator.setDescricao(texto);
        // The turn moves on before sending, so the others receive a board that already points to
        // the next player.
        ator.addVez();
        ator.enviarJogada();
        // Até a próxima rodada este jogador não define mais.
        campoPalavra.setEditable(false);
        campoDefinicao.setEnabled(false);
        botaoEnviar.setEnabled(false);
        // Quem envia não recebe o próprio quadro: a tela segue como a dos outros.
        atualizaTelaDefinicao(ator.getQuadro());
        // Three definitions mean everyone has written, so the sender opens the vote itself.
        if (ator.getDefinicao().size() == 3) {
            atualizaTelaVotacao(ator.getQuadro());
        }
    }

    // Mostra a palavra da rodada.
    public void atualizaTelaDefinicao(Quadro quadro) {
        campoPalavra.setText(quadro.getPalavra().getPalavra());
    }

    // Mostra as definições para a votação.
    public void atualizaTelaVotacao(Quadro quadro) {
        // Cleared first so that a repeated call does not list the definitions twice.
        definicoes.clear();
        for (Definicao d : quadro.getListaDefinicoes()) {
            // The list holds only texts and a vote names a text, so either of two equal entries
            // counts the same.
            definicoes.addElement(d.getDefinicao());
        }
        botaoVotar.setEnabled(true);
    }

    protected void votar() {
        String texto = listaDefinicoes.getSelectedValue();
        if (!ator.verificaVez()) {
            notificar("Não é a sua vez.");
            return;
        }
        if (texto == null) {
            notificar("Escolha uma definição.");
            return;
        }
        ator.recebeVoto(texto);
        // Quem chega à pontuação vencedora é marcado antes do envio do quadro.
        for (Jogador j : ator.getQuadro().getPalavra().getAllKeys()) {
            if (j.getPontuacao() >= PONTUACAO_VENCEDORA) {
                j.setEhVencedor(true);
            }
        }
        ator.addVoto();
        ator.addVez();
        // Read after addVoto, so it is true for the third voter of the round.
        boolean ultimoVoto = ator.getVotos() == 3;
        if (ultimoVoto) {
            // O próximo jogador lidera a próxima rodada.
            ator.addLider();
        }
        // Sent after addLider, so the others learn the new leader from this same board.
        ator.enviarJogada();
        botaoVotar.setEnabled(false);
        // The sender's own columns are updated here, like the ones the others update on receipt.
        atualizaPlacar(ator.getQuadro());
        if (ultimoVoto) {
            // Must follow addLider, since the reset reads the new leader; votes are zeroed only
            // after it.
            limparTelaInicial();
            ator.zerarVotos();
        }
    }

    /**
     * Volta ao início de uma rodada, com o novo líder.
     */
    public void limparTelaInicial() {
        campoPalavra.setText("");
        campoDefinicao.setText("");
        definicoes.clear();
        botaoVotar.setEnabled(false);
        ator.limparMapDefinicoes();
        // Brings the player's own flag in line with what verificaLider now reports.
        ator.getJogador().setEhLider(ator.verificaLider());
        // After addLider the turn belongs to the new leader, so whoever holds it gets the editable
        // word field.
        if (ator.verificaVez()) {
            habilitaBotoesLider();
        } else {
            habilitaBotoes();
        }
    }
}
